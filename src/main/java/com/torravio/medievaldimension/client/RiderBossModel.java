package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.boss.RiderBossEntity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Model for the Rider of the Night, built on the bend-model hierarchy of
 * {@link BendyBossModel}. Base pose angles come from {@link RiderBossAnimations}'
 * BASE_* tables.
 */
public class RiderBossModel extends BendyBossModel<RiderBossEntity> {
    /**
     * Degree-to-radian factor, pi/180. A BASE_THIGH x of -78 becomes about -1.361.
     */
    private static final float D = Mth.DEG_TO_RAD;

    public RiderBossModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(RiderBossEntity boss, float walkAnim, float walkSpeed, float ticks,
                          float netHeadYaw, float headPitch) {
        // Reset the whole driving tree every frame; animations are re-driven from scratch.
        this.root().getAllParts().forEach(ModelPart::resetPose);

        boolean seated = boss.isPassenger();
        // No walk cycle while mounted.
        int attack = boss.getAttackState();
        // Zeroed walk inputs give lookAndWalk no walk cycle to swing while riding.
        float wAnim = seated ? 0F : walkAnim;
        float wSpeed = seated ? 0F : walkSpeed;
        // This runs before the base poses below. Any rotation it puts on the arms is replaced by
        // setRotation, and on the legs only while seated.
        lookAndWalk(wAnim, wSpeed, netHeadYaw, headPitch, attack != RiderBossEntity.DEATH);

        // While seated the legs hold a posed astride split: thigh forward and splayed,
        // bent at the knee.
        if (seated) {
            float[] t = RiderBossAnimations.BASE_THIGH;
            float[] k = RiderBossAnimations.BASE_KNEE;
            rightLeg.setRotation(t[0] * D, t[1] * D, t[2] * D);
            // Mirrors the right thigh: y and z flip sign, giving (-78, -18, -5).
            leftLeg.setRotation(t[0] * D, -t[1] * D, -t[2] * D);
            rightLegBend.xRot = k[0] * D;
            leftLegBend.xRot = k[0] * D;
        }

        // Torso lean: hinges at the spine.
        float[] w = RiderBossAnimations.BASE_WAIST;
        torsoBend.xRot = w[0] * D;

        // Arm-chain bases; each part below owns the rotation of everything that hangs from it.
        float[] ra = RiderBossAnimations.BASE_RIGHT_ARM;
        float[] re = RiderBossAnimations.BASE_RIGHT_ELBOW;
        float[] la = RiderBossAnimations.BASE_LEFT_ARM;
        float[] le = RiderBossAnimations.BASE_LEFT_ELBOW;
        // The bases must be set before the animate calls, which add their deltas on top. Deltas
        // from several animations running at once add together.
        rightArm.setRotation(ra[0] * D, ra[1] * D, ra[2] * D);
        rightArmBend.xRot = re[0] * D;
        leftArm.setRotation(la[0] * D, la[1] * D, la[2] * D);
        leftArmBend.xRot = le[0] * D;

        animate(boss.idleAnimation, RiderBossAnimations.IDLE, ticks);
        animate(boss.sweepAnimation, RiderBossAnimations.SWEEP, ticks);
        animate(boss.pokeAnimation, RiderBossAnimations.POKE, ticks);
        animate(boss.throwAnimation, RiderBossAnimations.THROW, ticks);
        animate(boss.gatherAnimation, RiderBossAnimations.GATHER, ticks);
        animate(boss.chargeAnimation, RiderBossAnimations.CHARGE, ticks);
        animate(boss.deathAnimation, RiderBossAnimations.DEATH, ticks);
    }
}
