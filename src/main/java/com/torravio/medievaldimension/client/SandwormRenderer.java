/*
 * Draws the sandworm with SandwormModel built from SandwormModelData, scaled up 3.5 times and
 * textured with a single fixed image. Rendering is skipped entirely while the entity reports
 * itself hidden. A flip angle of zero stops the usual sideways topple on death.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.boss.SandwormEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Renders the Sandworm with {@link SandwormModel}. */
public class SandwormRenderer extends MobRenderer<SandwormEntity, SandwormModel> {
    private static final ResourceLocation TEXTURE = MedievalDimension.id("textures/entity/boss/sandworm.png");
    private static final float SIZE = 3.5F;

    public SandwormRenderer(EntityRendererProvider.Context ctx) {
        // 3.2 is the shadow radius given to MobRenderer.
        super(ctx, new SandwormModel(SandwormModelData.create().bakeRoot()), 3.2F);
    }

    // Nothing is drawn while the worm is hidden.
    @Override
    public void render(SandwormEntity worm, float entityYaw, float partialTick, PoseStack matrices, MultiBufferSource vertices, int light) {
        if (worm.isHidden()) return;
        // Hidden worms return before this call, so none of the parent's drawing steps run for
        // them.
        super.render(worm, entityYaw, partialTick, matrices, vertices, light);
    }

    @Override
    protected void scale(SandwormEntity worm, PoseStack matrices, float partialTick) {
        matrices.scale(SIZE, SIZE, SIZE);
    }

    @Override
    protected float getFlipDegrees(SandwormEntity entity) {
        // Returning zero stops the parent's sideways death rotation, so only the model's own poses
        // move the body while it dies.
        return 0.0F;
    }

    @Override
    public ResourceLocation getTextureLocation(SandwormEntity entity) {
        return TEXTURE;
    }
}
