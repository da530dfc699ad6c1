/*
 * A render layer that draws the parent knight model a second time, using the current LavaGlow boss
 * frame in an emissive translucent render type. Because it reuses the parent model, the glow
 * follows whatever pose the model already holds for that frame.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.boss.BasicKnightBossEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;

/** Re-renders the model with the animated glow texture, emissive and at full brightness. */
public class LavaGlowFeatureRenderer extends RenderLayer<BasicKnightBossEntity, KnightBossModel> {
    public LavaGlowFeatureRenderer(RenderLayerParent<BasicKnightBossEntity, KnightBossModel> context) {
        super(context);
    }

    @Override
    public void render(PoseStack matrices, MultiBufferSource vertexConsumers, int light,
                       BasicKnightBossEntity knight, float limbSwing, float limbSwingAmount,
                       float tickDelta, float ageInTicks, float netHeadYaw, float headPitch) {
        // An invisible boss draws no glow at all, so the glow never shows while the body is
        // hidden.
        if (knight.isInvisible()) {
            return;
        }
        KnightBossModel model = getParentModel();
        // The incoming light value is ignored in favour of FULL_BRIGHT, so the glow stays just as
        // bright in darkness. NO_OVERLAY keeps the glow free of the hurt and death tint.
        model.renderToBuffer(matrices,
                vertexConsumers.getBuffer(RenderType.entityTranslucentEmissive(LavaGlow.boss(ageInTicks))),
                LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
    }
}
