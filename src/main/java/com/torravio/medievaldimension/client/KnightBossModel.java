/*
 * Poses the shared bendy rig for the knight bosses on each frame. It resets every part, applies
 * head look and leg walk, and then sets fixed arm and elbow angles that depend on the attack state
 * and on whether a shield is carried. Keyframe clips driven by the entity's animation states are
 * layered on last. Lava bosses reuse the knight idle, bash and block clips but swap in their own
 * slash, smash, spin and death clips. They also have sit, rise, settle and fireball clips.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.boss.BasicKnightBossEntity;
import com.torravio.medievaldimension.boss.LavaBossEntity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/** The knight bosses' model; also plays the lava boss's own animations. */
public class KnightBossModel extends BendyBossModel<BasicKnightBossEntity> {
    public KnightBossModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(BasicKnightBossEntity knight, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // The reset has to come first because later steps add to the bend angles with +=. Without
        // it, those bends would build up frame after frame.
        root().getAllParts().forEach(ModelPart::resetPose);
        int state = knight.getAttackState();
        boolean attacking = state != BasicKnightBossEntity.NONE;
        // The final argument is false only in the death state.
        lookAndWalk(limbSwing, limbSwingAmount, netHeadYaw, headPitch, state != BasicKnightBossEntity.DEATH);
        if (!knight.isDormant()) {
            // The walk arc lives on the shoulder; while attacking the arms hold still.
            float swing = Mth.cos(limbSwing * 0.6662F) * limbSwingAmount;
            rightArm.xRot = -0.35F - (attacking ? 0.0F : swing * 0.5F);
            rightArmBend.xRot += -0.3F;
            if (knight.hasShield()) {
                leftArm.xRot = -0.55F + (attacking ? 0.0F : swing * 0.3F);
                leftArm.yRot = 0.45F;
                leftArmBend.xRot += -0.6F;
            } else {
                leftArm.xRot = attacking ? 0.0F : swing * 0.6F;
            }
        } else {
            // Dormant knights get straight legs and unbent elbows, overriding whatever lookAndWalk
            // set for the legs.
            leftLeg.xRot = rightLeg.xRot = 0.0F;
            leftLegBend.xRot = rightLegBend.xRot = 0.0F;
            leftArmBend.xRot = rightArmBend.xRot = 0.0F;
        }
        // The flag only chooses between two clips for the same state. The sit, rise, settle and
        // fireball states are animated on every knight boss.
        boolean calidum = knight instanceof LavaBossEntity;
        animate(knight.idleAnimation, KnightBossAnimations.IDLE, ageInTicks);
        animate(knight.slashAnimation, calidum ? LavaBossAnimations.SLASH : KnightBossAnimations.SLASH, ageInTicks);
        animate(knight.smashAnimation, calidum ? LavaBossAnimations.SMASH : KnightBossAnimations.SMASH, ageInTicks);
        animate(knight.spinAnimation, calidum ? LavaBossAnimations.SPIN : KnightBossAnimations.SPIN, ageInTicks);
        animate(knight.bashAnimation, KnightBossAnimations.BASH, ageInTicks);
        animate(knight.blockAnimation, KnightBossAnimations.BLOCK, ageInTicks);
        animate(knight.deathAnimation, calidum ? LavaBossAnimations.DEATH : KnightBossAnimations.DEATH, ageInTicks);
        animate(knight.sitAnimation, LavaBossAnimations.IDLE, ageInTicks);
        animate(knight.riseAnimation, LavaBossAnimations.RISE, ageInTicks);
        animate(knight.settleAnimation, LavaBossAnimations.SIT, ageInTicks);
        animate(knight.fireballAnimation, LavaBossAnimations.FIREBALL, ageInTicks);
    }
}
