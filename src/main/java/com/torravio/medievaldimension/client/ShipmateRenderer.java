/*
 * Renders the shipmate as a humanoid mob using ShipmateModel, one fixed texture and an armor layer
 * built on the vanilla skeleton armor models.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.entity.ShipmateEntity;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class ShipmateRenderer extends HumanoidMobRenderer<ShipmateEntity, ShipmateModel> {
    private static final ResourceLocation TEXTURE = MedievalDimension.id("textures/entity/shipmate.png");

    public ShipmateRenderer(EntityRendererProvider.Context context) {
        // The body model is baked from ShipmateModelData's own definition, not from a layer the
        // context bakes; 0.5 is the shadow radius.
        super(context, new ShipmateModel(ShipmateModelData.create().bakeRoot()), 0.5f);
        this.addLayer(new HumanoidArmorLayer<>(
                this,
                new SkeletonModel<>(context.bakeLayer(ModelLayers.SKELETON_INNER_ARMOR)),
                new SkeletonModel<>(context.bakeLayer(ModelLayers.SKELETON_OUTER_ARMOR)),
                context.getModelManager()
        ));
    }

    @Override
    public ResourceLocation getTextureLocation(ShipmateEntity entity) {
        // Every shipmate gets the same texture, whatever its state.
        return TEXTURE;
    }
}
