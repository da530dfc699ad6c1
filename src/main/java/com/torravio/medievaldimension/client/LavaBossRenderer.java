package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.boss.BasicKnightBossEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** The lava boss: the knight boss renderer with its own texture and an emissive glow layer. */
public class LavaBossRenderer extends KnightBossRenderer {
    private static final ResourceLocation TEXTURE = MedievalDimension.id("textures/entity/boss/lava_boss.png");

    public LavaBossRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // The glow is added after the knight's layers, so it draws last, over armor and held
        // items.
        addLayer(new LavaGlowFeatureRenderer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(BasicKnightBossEntity entity) {
        // This override, not the inherited field, decides the base texture.
        return TEXTURE;
    }

    /** The lava boss does not sink into a kneel while dying. */
    @Override
    protected boolean kneelsOnDeath() {
        return false;
    }
}
