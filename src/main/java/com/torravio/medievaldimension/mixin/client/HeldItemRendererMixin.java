package com.torravio.medievaldimension.mixin.client;

import com.torravio.medievaldimension.client.SpearPoke;
import com.torravio.medievaldimension.registry.MedievalItems;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * First-person spear poke: a forward thrust of the held item in place of the
 * vanilla swing, and no re-equip dip for the night spear.
 */
@Mixin(ItemInHandRenderer.class)
public abstract class HeldItemRendererMixin {

    @Shadow
    private ItemStack mainHandItem;

    @Shadow
    private float mainHandHeight;

    @Shadow
    private float oMainHandHeight;

    @Unique
    private boolean medievaldimension$poking;

    /**
     * Runs after vanilla's tick has updated the held item and hand heights.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void medievaldimension$spearNoDip(CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || player.isHandsBusy()) {
            return;
        }

        ItemStack mainHand = player.getMainHandItem();
        // Both the live stack and the renderer's remembered stack must be the night spear, so
        // switching to or from another item keeps the normal dip.
        if (!mainHand.is(MedievalItems.NIGHT_SPEAR)
                || !mainHandItem.is(MedievalItems.NIGHT_SPEAR)) {
            return;
        }

        // Take the current spear stack and keep raising the hand instead of
        // letting vanilla lower it.
        mainHandItem = mainHand;
        // Rises 0.4 per tick and is capped at 1, so a fully lowered hand is back up in three
        // ticks.
        mainHandHeight = Math.min(1.0F, oMainHandHeight + 0.4F);
    }

    // The third float argument of renderArmWithItem is the swing progress.
    // While poking it is replaced with 0 and the item is translated instead.
    @ModifyVariable(
            method = "renderArmWithItem",
            at = @At("HEAD"),
            ordinal = 2,
            argsOnly = true
    )
    private float medievaldimension$thrust(
            float swingProgress, AbstractClientPlayer player, float tickDelta,
            float pitch, InteractionHand hand, float swing,
            ItemStack stack, float equipProgress, PoseStack matrices) {
        // Saved on the instance so thrustEnd knows whether a pose was pushed and must be popped.
        medievaldimension$poking = SpearPoke.isPoking(player, stack, swingProgress);
        if (!medievaldimension$poking) {
            return swingProgress;
        }

        float t = SpearPoke.thrust(swingProgress);
        boolean mainHand = hand == InteractionHand.MAIN_HAND;
        boolean rightPokes = mainHand == (player.getMainArm() == HumanoidArm.RIGHT);

        matrices.pushPose();
        // Push the item forward and up along the thrust; popped again on return.
        matrices.translate(rightPokes ? -0.15F * t : 0.15F * t, 0.28F * t, -0.9F * t);
        // A zero swing progress keeps vanilla from adding its own swing on top of the thrust.
        return 0.0F;
    }

    @Inject(
            method = "renderArmWithItem",
            at = @At("RETURN")
    )
    private void medievaldimension$thrustEnd(
            AbstractClientPlayer player, float tickDelta, float pitch,
            InteractionHand hand, float swingProgress, ItemStack stack,
            float equipProgress, PoseStack matrices, MultiBufferSource vertexConsumers,
            int light, CallbackInfo ci) {
        if (medievaldimension$poking) {
            matrices.popPose();
        }
        // Cleared so a later non-poking call can never pop a pose it did not push.
        medievaldimension$poking = false;
    }
}
