/*
 * Draws the zombie variant of the medieval skeleton entity, pairing the zombie model with its own
 * texture.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.entity.MedievalSkeletonEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MedievalZombieRenderer extends MobRenderer<MedievalSkeletonEntity, MedievalZombieModel> {

    private static final ResourceLocation TEXTURE = MedievalDimension.id("textures/entity/medieval_zombie.png");

    public MedievalZombieRenderer(EntityRendererProvider.Context ctx) {
        // The entity class is the same as the skeleton's, but here the layer from
        // MedievalZombieModelData is baked for each renderer instance; 0.5 is the shadow radius.
        super(ctx, new MedievalZombieModel(MedievalZombieModelData.create().bakeRoot()), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(MedievalSkeletonEntity entity) {
        return TEXTURE;
    }
}
