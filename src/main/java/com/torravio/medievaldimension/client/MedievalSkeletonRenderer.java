/*
 * Draws the medieval skeleton with its own model and a fixed texture.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.entity.MedievalSkeletonEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MedievalSkeletonRenderer extends MobRenderer<MedievalSkeletonEntity, MedievalSkeletonModel> {

    private static final ResourceLocation TEXTURE = MedievalDimension.id("textures/entity/medieval_skeleton.png");

    public MedievalSkeletonRenderer(EntityRendererProvider.Context ctx) {
        // The layer is built and baked fresh for each renderer instance instead of being fetched
        // from the context's model set; 0.5 is the shadow radius.
        super(ctx, new MedievalSkeletonModel(MedievalSkeletonModelData.create().bakeRoot()), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(MedievalSkeletonEntity entity) {
        return TEXTURE;
    }
}
