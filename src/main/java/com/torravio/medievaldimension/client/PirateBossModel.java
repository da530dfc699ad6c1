/*
 * Poses and fades the pirate boss model each frame. setupAnim resets every part and applies look
 * and walk movement. It then sets state-dependent arm poses, layers the keyframe animations on
 * top, and stores the entity's opacity for this partial tick. renderToBuffer, armorAlpha and the
 * held-item layer read that stored value, so setupAnim must run first in a frame.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.boss.PirateBossEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public class PirateBossModel extends BendyBossModel<PirateBossEntity> {

    private float opacity = 1.0F;

    public PirateBossModel(ModelPart root) {
        super(root);
    }

    public float getOpacity() {
        return opacity;
    }

    @Override
    public float armorAlpha() {
        return this.opacity;
    }

    @Override
    public void setupAnim(PirateBossEntity pirate, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Clears last frame's offsets. The animation channels add onto the current pose, so
        // without this reset they would pile up frame after frame.
        root().getAllParts().forEach(ModelPart::resetPose);

        int state = pirate.getState();
        // ageInTicks minus tickCount is the partial tick, so opacity is sampled between game
        // ticks.
        this.opacity = pirate.getOpacity(ageInTicks - pirate.tickCount);

        // Walking is suppressed while dying (state 6).
        lookAndWalk(limbSwing, limbSwingAmount, netHeadYaw, headPitch, state != PirateBossEntity.DEATH);

        // Ranges from -limbSwingAmount to +limbSwingAmount. For example, swing 1 puts the right
        // arm at -0.75 radians and the left at 0.6.
        float swing = Mth.cos(limbSwing * 0.6662F) * limbSwingAmount;
        if (state == PirateBossEntity.NONE) {
            rightArm.xRot = -0.15F - swing * 0.6F;
            leftArm.xRot = swing * 0.6F;
        }
        // In states 1 and 7 both arms follow the head's aim.
        if (state == PirateBossEntity.DRAW || state == PirateBossEntity.COUNTER) {
            // Copying the head's rotations lets the -90 degree arm offsets in DRAW and COUNTER
            // point along the head's aim.
            rightArm.xRot = head.xRot;
            leftArm.xRot = head.xRot;
            rightArm.yRot = head.yRot;
            leftArm.yRot = head.yRot;
        }

        animate(pirate.idleAnimation, PirateBossAnimations.IDLE, ageInTicks);
        animate(pirate.drawAnimation, PirateBossAnimations.DRAW, ageInTicks);
        animate(pirate.skullAnimation, PirateBossAnimations.SKULL, ageInTicks);
        animate(pirate.summonAnimation, PirateBossAnimations.SUMMON, ageInTicks);
        animate(pirate.fadeOutAnimation, PirateBossAnimations.FADE_OUT, ageInTicks);
        animate(pirate.fadeInAnimation, PirateBossAnimations.FADE_IN, ageInTicks);
        animate(pirate.deathAnimation, PirateBossAnimations.DEATH, ageInTicks);
        animate(pirate.counterAnimation, PirateBossAnimations.COUNTER, ageInTicks);
    }

    @Override
    public void renderToBuffer(PoseStack stack, VertexConsumer vertices, int light, int overlay, int color) {
        // Scales the alpha byte of the packed ARGB color; 0xFFFFFFFF at opacity 0.5 becomes 128 <<
        // 24 with the RGB bits kept.
        int alpha = Math.round(((color >>> 24) & 0xFF) * this.opacity);
        super.renderToBuffer(stack, vertices, light, overlay, (alpha << 24) | (color & 0x00FFFFFF));
    }
}
