/*
 * Draws the Rider boss with a RiderBossModel built from BendyBossModel's root, enlarges it
 * uniformly by SIZE, textures it with one fixed image and adds a layer that renders its held
 * items. The shadow radius and the pose-stack scale both derive from SIZE, so changing it keeps
 * them in step.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.boss.RiderBossEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class RiderBossRenderer extends MobRenderer<RiderBossEntity, RiderBossModel> {
    private static final ResourceLocation TEXTURE = MedievalDimension.id(
            "textures/entity/boss/rider_of_the_night.png");

    /** Render scale of the model. */
    public static final float SIZE = 1.25f;

    public RiderBossRenderer(EntityRendererProvider.Context ctx) {
        // The shadow radius follows the scale: 0.5 * 1.25 gives 0.625.
        super(ctx, new RiderBossModel(BendyBossModel.createRoot()), 0.5f * SIZE);
        // Renders the held items in the hands.
        this.addLayer(new ItemInHandLayer<>(this, ctx.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(RiderBossEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void scale(RiderBossEntity entity, PoseStack matrices, float tickDelta) {
        // The same factor on all three axes keeps the model's proportions unchanged.
        matrices.scale(SIZE, SIZE, SIZE);
    }

    /** The model's death animation is authored right side up; don't flip on death like vanilla. */
    @Override
    protected float getFlipDegrees(RiderBossEntity entity) {
        return 0f;
    }
}
