/*
 * Draws a slam ripple as a single block of the entity's block state that pops up and settles back
 * once, starting after the entity's delay in ticks.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.entity.SlamRippleEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class SlamRippleRenderer extends EntityRenderer<SlamRippleEntity> {
    public SlamRippleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.0f;
    }

    @Override
    public void render(SlamRippleEntity entity, float yaw, float tickDelta, PoseStack matrices, MultiBufferSource vertexConsumers, int light) {
        // Before the delay has elapsed nothing is drawn, not even what the parent renderer adds.
        if (entity.tickCount < entity.getDelay()) {
            return;
        }

        // Ticks since the delay, including the partial tick, are scaled over 10 ticks into 0..1;
        // for example, 5 ticks past the delay with tickDelta 0 gives 0.5.
        float age = Mth.clamp((entity.tickCount - entity.getDelay() + tickDelta) / 10.0f, 0.0f, 1.0f);
        // Half a sine wave gives a height of 0.6 blocks at age 0.5 and 0 at age 1; the clamp holds
        // it at 0 after that.
        float lift = Mth.sin(age * Mth.PI) * 0.6f;

        matrices.pushPose();
        // Shifts by half a block on x and z so the block, which is drawn from its corner, is
        // centred on the entity.
        matrices.translate(-0.5f, lift, -0.5f);
        Minecraft.getInstance().getBlockRenderer().renderSingleBlock(
                entity.getBlockState(),
                matrices,
                vertexConsumers,
                light,
                OverlayTexture.NO_OVERLAY
        );
        matrices.popPose();

        super.render(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public ResourceLocation getTextureLocation(SlamRippleEntity entity) {
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
