/*
 * While a sneaking entity has the night-rider set bonus, its armor slots are emptied at the start
 * of the living-entity render call and refilled when that call returns, so it is drawn without
 * armor for that frame. The two injections share one field holding the saved stacks: the head
 * injection resets and fills it, and the return injection restores the slots and clears it, so the
 * pair relies on wrapping the same render call.
 */
package com.torravio.medievaldimension.mixin.client;

import com.torravio.medievaldimension.ability.SetBonuses;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    /**
     * Stacks saved for the entity being drawn right now; null means nothing was hidden and nothing
     * needs restoring.
     */
    @Unique
    private ItemStack[] medievaldimension$hidden;

    @Inject(
            method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("HEAD")
    )
    private void medievaldimension$hideNightRider(
            LivingEntity entity, float yaw, float tickDelta, PoseStack matrices,
            MultiBufferSource vertices, int light, CallbackInfo ci) {
        // Reset first so an array left from an earlier entity is never written back onto this one.
        medievaldimension$hidden = null;
        if (!entity.isShiftKeyDown() || !SetBonuses.nightRider(entity)) {
            return;
        }
        // Only a NonNullList can be written through; any other iterable leaves the armor shown.
        if (!(entity.getArmorSlots() instanceof NonNullList<ItemStack> slots)) {
            return;
        }

        // Blank the slots while this entity draws, then restore them whole.
        // The getter hands back the equipment's internal list, so writing
        // through it is all the field access this takes.
        ItemStack[] saved = new ItemStack[slots.size()];
        // Each saved stack keeps its slot index, so a list of size n gives n saved stacks with
        // saved[i] taken from slot i.
        for (int i = 0; i < saved.length; i++) {
            saved[i] = slots.get(i);
            slots.set(i, ItemStack.EMPTY);
        }
        medievaldimension$hidden = saved;
    }

    @Inject(method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", at = @At("RETURN"))
    private void medievaldimension$showAgain(
            LivingEntity entity, float yaw, float tickDelta, PoseStack matrices,
            MultiBufferSource vertices, int light, CallbackInfo ci) {
        ItemStack[] saved = medievaldimension$hidden;
        if (saved == null) {
            return;
        }
        // Cleared before restoring so a second return cannot put the same stacks back again.
        medievaldimension$hidden = null;
        if (!(entity.getArmorSlots() instanceof NonNullList<ItemStack> slots)) {
            return;
        }
        // Bounded by both lengths in case the list size differs from when the stacks were saved.
        for (int i = 0; i < saved.length && i < slots.size(); i++) {
            slots.set(i, saved[i]);
        }
    }
}
