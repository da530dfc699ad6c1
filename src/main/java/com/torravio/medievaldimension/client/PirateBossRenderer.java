/*
 * Renders the pirate boss at 1.25 times model size with its texture, an armor layer and a
 * held-item layer. During the fade states it switches to a translucent render type so the alpha
 * set by PirateBossModel blends. The held-item layer reads the model's opacity, which setupAnim
 * has already updated for the frame, and skips items while the boss is mostly faded.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.boss.PirateBossEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class PirateBossRenderer extends MobRenderer<PirateBossEntity, PirateBossModel> {

    private static final ResourceLocation TEXTURE = MedievalDimension.id(
        "textures/entity/boss/pirate_boss.png");

    private static final float SIZE = 1.25F;

    public PirateBossRenderer(EntityRendererProvider.Context context) {
        // The 0.625 shadow radius is half of SIZE.
        super(context, new PirateBossModel(BendyBossModel.createRoot()), 0.625F);
        // Layers draw after the body in the order they are added, armor first.
        addLayer(new BendyArmorFeatureRenderer<>(this));
        addLayer(new FadingHeldItems(this, context.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(PirateBossEntity pirate) {
        return TEXTURE;
    }

    @Override
    protected void scale(PirateBossEntity pirate, PoseStack stack, float partialTick) {
        stack.scale(SIZE, SIZE, SIZE);
    }

    @Override
    protected @Nullable RenderType getRenderType(PirateBossEntity pirate, boolean visible, boolean trans,
                                                 boolean glow) {
        // States 4 and 5 render translucent so the fading opacity shows.
        int state = pirate.getState();
        // The translucent type blends by the alpha renderToBuffer computes; other states use
        // MobRenderer's default type.
        if (state == PirateBossEntity.FADE_OUT || state == PirateBossEntity.FADE_IN) {
            return RenderType.entityTranslucent(TEXTURE);
        }
        return super.getRenderType(pirate, visible, trans, glow);
    }

    @Override
    protected void setupRotations(PirateBossEntity pirate, PoseStack stack, float ageInTicks, float bodyYaw,
                                  float partialTick, float scale) {
        super.setupRotations(pirate, stack, ageInTicks, bodyYaw, partialTick, scale);
    }

    @Override
    protected float getFlipDegrees(PirateBossEntity pirate) {
        // Zero turns off the sideways tip the base setupRotations gives a dying mob, leaving the
        // DEATH keyframes to show the fall.
        return 0.0F;
    }

    /** Held items are hidden while the pirate is mostly faded out. */
    static class FadingHeldItems extends ItemInHandLayer<PirateBossEntity, PirateBossModel> {

        FadingHeldItems(RenderLayerParent<PirateBossEntity, PirateBossModel> parent,
                        ItemInHandRenderer items) {
            super(parent, items);
        }

        @Override
        public void render(PoseStack stack, MultiBufferSource buffer, int light, PirateBossEntity pirate,
                           float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                           float netHeadYaw, float headPitch) {
            // Items are drawn without the fade, so they are dropped outright below 0.6 opacity; at
            // 0.6 or above they draw normally.
            if (getParentModel().getOpacity() < 0.6F) {
                return;
            }
            super.render(stack, buffer, light, pirate, limbSwing, limbSwingAmount, partialTick, ageInTicks,
                    netHeadYaw, headPitch);
        }
    }
}
