package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.entity.MedievalSkeletonEntity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Zombie variant of the medieval skeleton model: slower animations, a slam
 * instead of the slash, and a hunched pose with an open jaw and raised arms.
 */
public class MedievalZombieModel extends MedievalSkeletonModel {

    /**
     * Field initializers run after super(data) returns, so root is already set here. Each find
     * throws if the zombie layer lacks that part.
     */
    private final ModelPart waist = find(root, "waist");
    private final ModelPart jaw = find(root, "lower_jaw");
    private final ModelPart leftArm = find(root, "left_arm");
    private final ModelPart rightArm = find(root, "right_arm");
    private final ModelPart rightLegCore = find(root, "right_leg_core");
    private final ModelPart leftLegCore = find(root, "left_leg_core");

    public MedievalZombieModel(ModelPart data) {
        super(data);
    }

    @Override
    protected void animateAll(MedievalSkeletonEntity mob, float limbAngle, float limbDistance, float animationProgress) {
        if (mob.getState() == MedievalSkeletonEntity.NONE) {
            // Slower, smaller steps than the skeleton: the maximum speed is 1.35 instead of 2 and
            // the scale is 2.0 instead of 2.5.
            animateWalk(MedievalSkeletonAnimations.WALK, limbAngle, limbDistance, 1.35f, 2.0f);
        }

        // Slowed playback of the shared skeleton animations.
        this.animate(mob.idleAnimation, MedievalSkeletonAnimations.IDLE, animationProgress, 0.6f);
        // The last argument is a speed multiplier. At 0.75, a 1 s clip plays over about 1.33 s.
        this.animate(mob.chargeAnimation, MedievalSkeletonAnimations.CHARGE, animationProgress, 0.75f);
        // SLAM plays at normal speed on its own 2.2 s timeline, in place of the skeleton's SLASH.
        this.animate(mob.slashAnimation, MedievalZombieAnimations.SLAM, animationProgress);
        this.animate(mob.beginBlockAnimation, MedievalSkeletonAnimations.BEGIN_BLOCK, animationProgress, 0.75f);
        this.animate(mob.blockAnimation, MedievalSkeletonAnimations.BLOCK, animationProgress, 0.75f);
        this.animate(mob.blockStopAnimation, MedievalSkeletonAnimations.BLOCK_STOP, animationProgress, 0.75f);
        this.animate(mob.blockDestroyAnimation, MedievalSkeletonAnimations.BLOCK_DESTROY, animationProgress, 0.75f);
    }

    @Override
    public void setupAnim(MedievalSkeletonEntity mob, float limbAngle, float limbDistance, float animationProgress,
                          float headYaw, float headPitch) {
        // The parent resets the pose and applies the walk and keyframes first. Every adjustment
        // below builds on that result, so it has to come afterwards.
        super.setupAnim(mob, limbAngle, limbDistance, animationProgress, headYaw, headPitch);

        int state = mob.getState();
        // The arms only reach forward in states 0 and 6. In other states the keyframe arm poses
        // are left as they are.
        boolean calm = state == MedievalSkeletonEntity.NONE || state == MedievalSkeletonEntity.CHARGE;
        // limbDistance 0.2 gives 0.6. Anything at or above about 0.34 saturates at 1, and standing
        // still gives 0.
        float moving = Mth.clamp(limbDistance * 3f, 0f, 1f);
        // A slow sine whose period is about 2π/0.06 ≈ 105 units of animationProgress.
        float rock = Mth.sin(animationProgress * 0.06f);

        // Hunch forward, more while moving, with a slight sway in step.
        waist.xRot += 0.2f + moving * 0.12f;
        // 0.6662 matches the usual limb-swing frequency, so the sway stays in step. It drops to
        // zero when the mob stands still.
        waist.zRot += 0.04f * Mth.sin(limbAngle * 0.6662f) * moving;

        // Head tilted to one side with a slow drift.
        head.xRot -= 0.12f;
        head.zRot += 0.14f + rock * 0.03f;

        // Jaw stays open and slowly moves.
        jaw.xRot += 0.28f + Mth.sin(animationProgress * 0.11f) * 0.06f;

        // Arms reach forward while not attacking or blocking.
        if (calm) {
            // The rock terms have opposite signs, so the two arms drift in counterphase.
            rightArm.xRot -= 0.55f + rock * 0.04f;
            leftArm.xRot -= 0.45f - rock * 0.04f;
            rightArm.zRot -= 0.05f;
            leftArm.zRot += 0.05f;
        }

        // Uneven leg swing for a limp.
        rightLegCore.xRot *= 0.65f;
        // Scales whatever swing the walk and keyframes left. A 0.5 rad swing becomes 0.325 on the
        // right leg and 0.55 on the left.
        leftLegCore.xRot *= 1.1f;
    }
}
