/*
 * Adds a cloth drape and hood over a horse wearing the nights cloth body armor. The constructor
 * builds a private two-part mesh once. Each render copies the pose of the horse model's body and
 * head parts onto those two parts through the mixin accessor, so the cloth follows the horse's
 * current animation. Both parts are drawn with one texture, and a horse in other armor or none
 * gets nothing drawn.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.mixin.client.HorseModelAccessor;
import com.torravio.medievaldimension.registry.MedievalItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

public class NightsClothFeatureRenderer<T extends AbstractHorse, M extends HorseModel<T>> extends RenderLayer<T, M> {

    private static final ResourceLocation TEXTURE = MedievalDimension.id(
            "textures/entity/horse/armor/nights_cloth_drape.png");

    private final ModelPart drape;
    private final ModelPart hood;

    /**
     * Static factory that lets the type arguments be inferred from the parent.
     */
    public static <T extends AbstractHorse, M extends HorseModel<T>> NightsClothFeatureRenderer<T, M> of(RenderLayerParent<T, M> context) {
        return new NightsClothFeatureRenderer<>(context);
    }

    public NightsClothFeatureRenderer(RenderLayerParent<T, M> context) {
        super(context);

        MeshDefinition data = new MeshDefinition();
        PartDefinition root = data.getRoot();

        // One 12×17×24 box around the body; it is posed at zero here and moved to the body's pose
        // at draw time.
        root.addOrReplaceChild("drape", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-6.0f, -9.0f, -18.0f, 12f, 17f, 24f),
                PartPose.ZERO);

        // Hood over the neck, head and muzzle; posed by copying the horse's head.
        root.addOrReplaceChild("hood", CubeListBuilder.create()
                .texOffs(80, 26).addBox(-2.05f, -6.0f, -2.0f, 4f, 12f, 7f,
                        new CubeDeformation(0.8f))
                .texOffs(80, 0).addBox(-3.0f, -11.0f, -2.0f, 6f, 5f, 7f,
                        new CubeDeformation(0.6f))
                .texOffs(80, 14).addBox(-2.0f, -11.0f, -7.0f, 4f, 5f, 5f,
                        new CubeDeformation(0.5f)),
                PartPose.ZERO);

        // Texture offsets assume a 128×64 image; baking the mesh gives the root part, whose two
        // children are kept for drawing.
        ModelPart model = LayerDefinition.create(data, 128, 64).bakeRoot();
        drape = model.getChild("drape");
        hood = model.getChild("hood");
    }

    @Override
    public void render(PoseStack matrices, MultiBufferSource vertices, int light,
                       T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress,
                       float headYaw, float headPitch) {
        // Only this armor item gets the layer; any other armor, or none, returns early.
        if (!entity.getBodyArmorItem().is(MedievalItems.NIGHTS_CLOTH)) {
            return;
        }

        // The cast only succeeds if the mixin has added HorseModelAccessor to the horse model
        // class; otherwise it throws ClassCastException.
        HorseModelAccessor model = (HorseModelAccessor) getParentModel();
        drape.copyFrom(model.medievaldimension$getBody());
        // copyFrom takes the part's pose, not its shape, so the hood's own boxes move to wherever
        // the head parts are this frame.
        hood.copyFrom(model.medievaldimension$getHeadParts());

        // No backface culling, so the inner faces of the cloth stay visible from any side.
        VertexConsumer buffer = vertices.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        // NO_OVERLAY skips the hurt tint on the cloth.
        drape.render(matrices, buffer, light, OverlayTexture.NO_OVERLAY);
        hood.render(matrices, buffer, light, OverlayTexture.NO_OVERLAY);
    }
}
