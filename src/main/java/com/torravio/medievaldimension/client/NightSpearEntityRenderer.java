/*
 * Draws a thrown night spear by rendering the spear item's model. The model is turned to follow
 * the entity's smoothed yaw and pitch, shrunk to SCALE, and given the enchantment glint when the
 * entity reports being enchanted.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.item.NightSpearEntity;
import com.torravio.medievaldimension.registry.MedievalItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class NightSpearEntityRenderer extends EntityRenderer<NightSpearEntity> {
    private static final float SCALE = 0.7f;
    private static final float TIP = 23f / 16f;
    private final ItemRenderer itemRenderer;

    public NightSpearEntityRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.itemRenderer = ctx.getItemRenderer();
    }

    @Override
    public void render(NightSpearEntity entity, float yaw, float tickDelta, PoseStack matrixStack, MultiBufferSource vertexConsumerProvider, int light) {
        matrixStack.pushPose();
        // Yaw and pitch are blended between the previous and current tick by tickDelta, so the
        // spear turns smoothly between ticks; the -90° offsets re-aim the item model's axes.
        matrixStack.mulPose(Axis.YP.rotationDegrees(Mth.lerp(tickDelta, entity.yRotO, entity.getYRot()) - 90.0f));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(Mth.lerp(tickDelta, entity.xRotO, entity.getXRot()) - 90.0f));

        // Shift the item model so it lines up with the entity position.
        matrixStack.translate(0, -1.00625f, 0);
        matrixStack.scale(SCALE, SCALE, SCALE);
        // A fresh stack is made every frame, so the glint flag set below never sticks to a shared
        // stack.
        ItemStack spearStack = new ItemStack(MedievalItems.NIGHT_SPEAR);
        if(entity.isEnchanted()) {
            spearStack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        }
        // The entity id is passed as the seed, so any random choice in the item model stays the
        // same for a given spear across frames.
        this.itemRenderer.renderStatic(spearStack, ItemDisplayContext.NONE, light, OverlayTexture.NO_OVERLAY, matrixStack, vertexConsumerProvider, entity.level(), entity.getId());

        // Popped before super.render so whatever the base renderer draws, such as a name tag, is
        // not rotated or scaled.
        matrixStack.popPose();
        super.render(entity, yaw, tickDelta, matrixStack, vertexConsumerProvider, light);
    }

    @Override
    public ResourceLocation getTextureLocation(NightSpearEntity entity) {
        // render never reads this; the item renderer picks its own textures.
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
