/*
 * Renders mobs on the player rig so that player armor layers fit them. It holds a wide model and a
 * slim model, and in scale it swaps the renderer's active model to match the skin chosen for the
 * entity. That swap happens before the base renderer poses and draws the model. Both the texture
 * and the build come from skinFor, which wraps the entity's variant into the skins array.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.entity.VariantEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/** Humanoid rendering with player-style models (so armor layers fit), one each for the wide
 * and slim skin layouts; the entity's variant picks both skin and build. */
public class MedievalHumanRenderer<T extends Mob> extends HumanoidMobRenderer<T, PlayerModel<T>> {
    private final PlayerModel<T> wideModel;
    private final PlayerModel<T> slimModel;
    private final Skin[] skins;
    private final float size;

    public record Skin(ResourceLocation texture, boolean slim) {
    }

    public MedievalHumanRenderer(EntityRendererProvider.Context ctx, Skin... skins) {
        this(ctx, 1.0F, skins);
    }

    public MedievalHumanRenderer(EntityRendererProvider.Context ctx, float size, Skin... skins) {
        // The shadow radius scales with size; for example, a size of 1.25 gives 0.625.
        super(ctx, new PlayerModel<>(ctx.bakeLayer(ModelLayers.PLAYER), false), 0.5F * size);
        // The superclass stores the wide model in the inherited model field. Keeping a reference
        // here lets scale swap back to it after drawing a slim skin.
        wideModel = (PlayerModel<T>) model;
        slimModel = new PlayerModel<>(ctx.bakeLayer(ModelLayers.PLAYER_SLIM), true);
        addLayer(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(ctx.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                new HumanoidModel<>(ctx.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)),
                ctx.getModelManager()));
        this.skins = skins;
        this.size = size;
    }

    private Skin skinFor(T entity) {
        // Entities without a variant use index 0. floorMod wraps any variant into range: with
        // three skins, variant 5 gives 2 and variant -1 also gives 2. An empty skins array throws
        // ArithmeticException here.
        int variant = entity instanceof VariantEntity v ? v.getVariant() : 0;
        return skins[Math.floorMod(variant, skins.length)];
    }

    @Override
    protected void scale(T entity, PoseStack matrices, float tickDelta) {
        // Swapping in scale works because the living-entity renderer calls scale before it
        // prepares, poses and draws the model on each frame.
        PlayerModel<T> target = skinFor(entity).slim() ? slimModel : wideModel;
        if (target != model) {
            // Same humanoid rig — carry the animation state across the model swap.
            target.attackTime = model.attackTime;
            target.riding = model.riding;
            target.young = model.young;
            model = target;
        }
        // Any size other than 1 scales the whole pose uniformly, on top of the scaling the
        // superclass applies next.
        if (size != 1.0F) {
            matrices.scale(size, size, size);
        }
        super.scale(entity, matrices, tickDelta);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return skinFor(entity).texture();
    }
}
