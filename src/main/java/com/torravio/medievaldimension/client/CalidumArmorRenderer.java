/*
 * Supplies armour models for a glowing armour set. Each model draws the normal armour pass, then
 * draws the same geometry again, slightly enlarged, with an animated emissive texture from
 * LavaGlow at full brightness. Both models are baked lazily on the first request and then reused
 * for every wearer. The leggings slot gets the inner layer and every other slot gets the outer
 * one.
 */
package com.torravio.medievaldimension.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class CalidumArmorRenderer implements IClientItemExtensions {

    private Glow inner;
    private Glow outer;

    @Override
    public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot,
                                                  HumanoidModel<?> original) {
        // Baking waits until the first render call, when the client's entity model set is
        // available. Inner and outer are always assigned together, so checking one is enough.
        if (this.inner == null) {
            EntityModelSet loader = Minecraft.getInstance().getEntityModels();
            this.inner = new Glow(loader.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR), true);
            this.outer = new Glow(loader.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR), false);
        }
        return slot == EquipmentSlot.LEGS ? this.inner : this.outer;
    }

    /** Armour model that draws a slightly enlarged emissive lava overlay over the normal pass. */
    private static final class Glow extends HumanoidModel<LivingEntity> {
        private final boolean legs;
        /** Guards against recursion while the overlay pass calls back into the renderer. */
        private boolean drawingGlow;

        Glow(ModelPart root, boolean legs) {
            super(root);
            this.legs = legs;
        }

        @Override
        public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {
            super.renderToBuffer(pose, buffer, light, overlay, color);
            // The base pass always draws. The overlay is skipped when there is no level, because
            // its animation time comes from the level's game time.
            if (this.drawingGlow || Minecraft.getInstance().level == null) return;
            this.drawingGlow = true;
            try {
                // Game time plus the partial tick gives a smooth age for each frame, so the glow
                // animates between ticks.
                float age = Minecraft.getInstance().level.getGameTime()
                        + Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
                MultiBufferSource.BufferSource source = Minecraft.getInstance().renderBuffers().bufferSource();
                pose.pushPose();
                // A 0.3% upscale lifts the overlay just off the base surface, so the two layers do
                // not fight for the same depth.
                pose.scale(1.003F, 1.003F, 1.003F);
                super.renderToBuffer(pose,
                        source.getBuffer(RenderType.entityTranslucentEmissive(LavaGlow.armor(this.legs, age))),
                        LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
                pose.popPose();
            } finally {
                this.drawingGlow = false;
            }
        }
    }
}
