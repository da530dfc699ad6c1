// Stand-in of Minecraft's net.minecraft.client.renderer.ItemInHandRenderer for this project.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final Minecraft minecraft;
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private ItemStack offHandItem = ItemStack.EMPTY;
    private float mainHandHeight;
    private float oMainHandHeight;
    private float offHandHeight;
    private float oOffHandHeight;
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(Minecraft minecraft, EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer) {
        this.minecraft = minecraft;
        this.entityRenderDispatcher = entityRenderDispatcher;
        this.itemRenderer = itemRenderer;
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
                           PoseStack poseStack, MultiBufferSource buffer, int seed) {
        if (!stack.isEmpty()) {
            itemRenderer.renderStatic(entity, stack, displayContext, leftHand, poseStack, buffer, entity.level(), seed,
                    net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY, entity.getId() + displayContext.ordinal());
        }
    }

    public void renderHandsWithItems(float partialTicks, PoseStack poseStack, MultiBufferSource.BufferSource buffer, LocalPlayer player, int light) {
        float swing = player.getAttackAnim(partialTicks);
        boolean offSwings = player.swingingArm == InteractionHand.OFF_HAND;
        float pitch = Mth.lerp(partialTicks, player.xRotO, player.getXRot());
        renderArmWithItem(player, partialTicks, pitch, InteractionHand.MAIN_HAND, offSwings ? 0.0F : swing,
                mainHandItem, 1.0F - Mth.lerp(partialTicks, oMainHandHeight, mainHandHeight), poseStack, buffer, light);
        renderArmWithItem(player, partialTicks, pitch, InteractionHand.OFF_HAND, offSwings ? swing : 0.0F,
                offHandItem, 1.0F - Mth.lerp(partialTicks, oOffHandHeight, offHandHeight), poseStack, buffer, light);
    }

    // The item sits low at its hand's side of the view, sinks by the equip progress and tips forward over the swing.
    private void renderArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand, float swingProgress,
                                   ItemStack stack, float equippedProgress, PoseStack poseStack, MultiBufferSource buffer, int combinedLight) {
        boolean right = (hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite()) == HumanoidArm.RIGHT;
        poseStack.pushPose();
        // An empty hand draws nothing, where Minecraft draws the player's bare arm for an empty
        // main hand.
        if (!stack.isEmpty()) {
            poseStack.translate(right ? 0.5F : -0.5F, -0.5F - 0.5F * equippedProgress, -0.75F);
            poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F * Mth.sin(swingProgress * Mth.PI)));
            renderItem(player, stack, right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND,
                    !right, poseStack, buffer, combinedLight);
        }
        poseStack.popPose();
    }

    // A hand lowers while its stack differs from the one shown, takes the new stack once down, then rises again.
    public void tick() {
        oMainHandHeight = mainHandHeight;
        oOffHandHeight = offHandHeight;
        LocalPlayer player = minecraft.player;
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        // Heights move by fixed steps of 0.25 and a changed stack swaps in only at 0, where
        // Minecraft moves the main hand toward its cubed attack strength, or toward 0, by at most
        // 0.4 a tick and swaps below 0.1.
        mainHandHeight = Mth.clamp(mainHandHeight + (ItemStack.matches(mainHandItem, main) ? 0.25F : -0.25F), 0.0F, 1.0F);
        offHandHeight = Mth.clamp(offHandHeight + (ItemStack.matches(offHandItem, off) ? 0.25F : -0.25F), 0.0F, 1.0F);
        if (mainHandHeight == 0.0F || ItemStack.matches(mainHandItem, main)) mainHandItem = main;
        if (offHandHeight == 0.0F || ItemStack.matches(offHandItem, off)) offHandItem = off;
    }
}
