/*
 * Renders a wither arrow as an ordinary arrow shaft, using the vanilla arrow texture, with a small
 * wither skull drawn at the entity origin. The skull's yaw and pitch are interpolated for the
 * partial tick and passed to the skull model, which then renders inside its own pushed pose.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.boss.WitherArrowEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.SkullModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class WitherArrowRenderer extends ArrowRenderer<WitherArrowEntity> {
    private static final ResourceLocation ARROW =
            ResourceLocation.withDefaultNamespace("textures/entity/projectiles/arrow.png");
    private static final ResourceLocation WITHER =
            ResourceLocation.withDefaultNamespace("textures/entity/wither/wither.png");
    private final SkullModel skull;

    public WitherArrowRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.skull = new SkullModel(ctx.bakeLayer(ModelLayers.WITHER_SKULL));
    }

    @Override
    public void render(WitherArrowEntity arrow, float yaw, float tickDelta, PoseStack matrices,
                       MultiBufferSource vertexConsumers, int light) {
        // The base class renders the shaft; a wither skull is drawn on top
        super.render(arrow, yaw, tickDelta, matrices, vertexConsumers, light);

        // rotLerp blends yaw across the wrap-around between previous and current rotation, and
        // pitch uses a plain lerp; both give smooth motion between ticks.
        float skullYaw = Mth.rotLerp(tickDelta, arrow.yRotO, arrow.getYRot());
        float skullPitch = Mth.lerp(tickDelta, arrow.xRotO, arrow.getXRot());

        // super.render has already popped its own pose, so the skull starts from the entity origin
        // rather than the shaft's rotated frame.
        matrices.pushPose();
        // Negating X and Y turns the Y-down model space upright, as vanilla skull rendering does,
        // and the 0.6 factor shrinks the skull to 60% size.
        matrices.scale(-0.6F, -0.6F, 0.6F);
        VertexConsumer buffer = vertexConsumers.getBuffer(skull.renderType(WITHER));
        // The first argument is mouth animation, kept at zero; orientation comes only from the
        // interpolated yaw and pitch.
        skull.setupAnim(0.0F, skullYaw, skullPitch);
        skull.renderToBuffer(matrices, buffer, light, OverlayTexture.NO_OVERLAY);
        matrices.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(WitherArrowEntity arrow) {
        // Only the shaft uses this texture; the skull binds the wither texture through its own
        // render type.
        return ARROW;
    }
}
