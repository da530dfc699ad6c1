package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.boss.BasicKnightBossEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Scaled-up knight boss with armor, boss-feature and held-item layers. */
public class KnightBossRenderer extends MobRenderer<BasicKnightBossEntity, KnightBossModel> {
    private static final ResourceLocation TEXTURE = MedievalDimension.id("textures/entity/boss/basic_knight_boss.png");
    /** Scale over the shared bendy root. */
    private static final float SIZE = 1.25F;

    public KnightBossRenderer(EntityRendererProvider.Context ctx) {
        // The shadow radius grows with the model: 0.5 * 1.25 = 0.625.
        super(ctx, new KnightBossModel(BendyBossModel.createRoot()), 0.5F * SIZE);
        addLayer(new BendyArmorFeatureRenderer<>(this));
        addLayer(new TemplarBossFeatureRenderer(this));
        addLayer(new ItemInHandLayer<>(this, ctx.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(BasicKnightBossEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void scale(BasicKnightBossEntity entity, PoseStack matrices, float tickDelta) {
        matrices.scale(SIZE, SIZE, SIZE);
    }

    @Override
    protected void setupRotations(BasicKnightBossEntity entity, PoseStack matrices, float bob, float bodyYaw, float tickDelta, float scale) {
        super.setupRotations(entity, matrices, bob, bodyYaw, tickDelta, scale);
        // The spinning slash turns the whole body: a full rotation over the spin, easing in
        // and out so the blade finishes where it started.
        if (entity.getAttackState() == BasicKnightBossEntity.SPIN) {
            // This is the time since the attack began, in seconds at 20 ticks each. The tick delta
            // smooths it between ticks.
            float t = (entity.tickCount - entity.attackStartAge + tickDelta) / 20.0F;
            // p goes from 0 to 1 between 0.3 s and 1.15 s and is then eased as 3p² - 2p³. For
            // example, t = 0.725 gives p = 0.5, eased 0.5, which is -180°.
            float p = Mth.clamp((t - 0.3F) / 0.85F, 0.0F, 1.0F);
            matrices.mulPose(Axis.YP.rotationDegrees(-360.0F * p * p * (3.0F - 2.0F * p)));
        }
        // While dying, the body sinks after a short delay, easing into a kneel.
        if (entity.deathTime > 0 && kneelsOnDeath()) {
            // The sink starts 5 ticks into death and is complete at tick 20, ending 0.47 units
            // lower with the same easing.
            float sink = Mth.clamp((entity.deathTime + tickDelta - 5.0F) / 15.0F, 0.0F, 1.0F);
            matrices.translate(0.0F, -0.47F * sink * sink * (3.0F - 2.0F * sink), 0.0F);
        }
    }

    /** Whether the body sinks into a kneel while dying. */
    protected boolean kneelsOnDeath() {
        // Subclasses return false to keep the body at full height while dying.
        return true;
    }

    @Override
    protected float getFlipDegrees(BasicKnightBossEntity entity) {
        // Zero keeps the body upright while dying instead of toppling sideways.
        return 0.0F;
    }
}
