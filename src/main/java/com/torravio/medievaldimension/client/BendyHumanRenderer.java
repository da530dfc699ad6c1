package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.entity.VariantEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/**
 * Humanoid renderer on the bendy boss rig, with armour and held items. The texture is picked from
 * {@code skins} by the entity's variant.
 */
public class BendyHumanRenderer<T extends Mob> extends MobRenderer<T, BendyHumanModel<T>> {

    /**
     * Indexed by variant modulo length, so it must hold at least one skin; an empty array makes
     * floorMod throw.
     */
    private final MedievalHumanRenderer.Skin[] skins;
    /** Render scale applied to the model and the shadow. */
    private final float size;

    public BendyHumanRenderer(EntityRendererProvider.Context ctx, MedievalHumanRenderer.Skin... skins) {
        this(ctx, 1.0F, skins);
    }

    /** {@code size} scales both model and shadow, applied in {@link #scale}. */
    public BendyHumanRenderer(EntityRendererProvider.Context ctx, float size,
                              MedievalHumanRenderer.Skin... skins) {
        // Shadow radius grows with size, e.g. size 1.5 gives 0.75.
        super(ctx, new BendyHumanModel<>(BendyBossModel.createRoot()), 0.5F * size);
        this.addLayer(new BendyArmorFeatureRenderer<>(this));
        this.addLayer(new ItemInHandLayer<>(this, ctx.getItemInHandRenderer()));
        this.skins = skins;
        this.size = size;
    }

    @Override
    protected void scale(T entity, PoseStack matrices, float tickDelta) {
        if (this.size != 1.0F) {
            // Applied before the base scaling so both combine.
            matrices.scale(this.size, this.size, this.size);
        }
        super.scale(entity, matrices, tickDelta);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        // Entities without a variant always use the first skin.
        int variant = entity instanceof VariantEntity v ? v.getVariant() : 0;
        // floorMod keeps negative variants in range: variant -1 with three skins picks index 2.
        return this.skins[Math.floorMod(variant, this.skins.length)].texture();
    }
}
