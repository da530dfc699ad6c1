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
        InteractionHand hand = player.swingingArm == null ? InteractionHand.MAIN_HAND : player.swingingArm;
        float pitch = Mth.lerp(partialTicks, player.xRotO, player.getXRot());
        renderArmWithItem(player, partialTicks, pitch, InteractionHand.MAIN_HAND, hand == InteractionHand.MAIN_HAND ? swing : 0.0F,
                mainHandItem, 1.0F - Mth.lerp(partialTicks, oMainHandHeight, mainHandHeight), poseStack, buffer, light);
        renderArmWithItem(player, partialTicks, pitch, InteractionHand.OFF_HAND, hand == InteractionHand.OFF_HAND ? swing : 0.0F,
                offHandItem, 1.0F - Mth.lerp(partialTicks, oOffHandHeight, offHandHeight), poseStack, buffer, light);
    }

    private void renderArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand, float swingProgress,
                                   ItemStack stack, float equippedProgress, PoseStack poseStack, MultiBufferSource buffer, int combinedLight) {
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
        poseStack.pushPose();
        if (!stack.isEmpty()) {
            int side = arm == HumanoidArm.RIGHT ? 1 : -1;
            float root = Mth.sqrt(swingProgress);
            poseStack.translate(side * -0.4F * Mth.sin(root * Mth.PI), 0.2F * Mth.sin(root * Mth.TWO_PI), -0.2F * Mth.sin(swingProgress * Mth.PI));
            poseStack.translate(side * 0.56F, -0.52F + equippedProgress * -0.6F, -0.72F);
            float f = Mth.sin(swingProgress * swingProgress * Mth.PI);
            poseStack.mulPose(Axis.YP.rotationDegrees(side * (45.0F + f * -20.0F)));
            poseStack.mulPose(Axis.ZP.rotationDegrees(side * Mth.sin(root * Mth.PI) * -20.0F));
            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.sin(root * Mth.PI) * -80.0F));
            poseStack.mulPose(Axis.YP.rotationDegrees(side * -45.0F));
            renderItem(player, stack, arm == HumanoidArm.RIGHT ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND,
                    arm == HumanoidArm.LEFT, poseStack, buffer, combinedLight);
        }
        poseStack.popPose();
    }

    public void tick() {
        oMainHandHeight = mainHandHeight;
        oOffHandHeight = offHandHeight;
        LocalPlayer player = minecraft.player;
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        if (ItemStack.matches(mainHandItem, main)) mainHandItem = main;
        if (ItemStack.matches(offHandItem, off)) offHandItem = off;
        if (player.isHandsBusy()) {
            mainHandHeight = Mth.clamp(mainHandHeight - 0.4F, 0.0F, 1.0F);
            offHandHeight = Mth.clamp(offHandHeight - 0.4F, 0.0F, 1.0F);
        } else {
            float strength = 1.0F;
            boolean reequipMain = !ItemStack.matches(mainHandItem, main);
            boolean reequipOff = !ItemStack.matches(offHandItem, off);
            mainHandHeight += Mth.clamp((reequipMain ? 0.0F : strength * strength * strength) - mainHandHeight, -0.4F, 0.4F);
            offHandHeight += Mth.clamp((reequipOff ? 0.0F : 1.0F) - offHandHeight, -0.4F, 0.4F);
        }
        if (mainHandHeight < 0.1F) mainHandItem = main;
        if (offHandHeight < 0.1F) offHandItem = off;
    }
}
