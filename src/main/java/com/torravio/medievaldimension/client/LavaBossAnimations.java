/*
 * Builds the lava boss's keyframed poses as immutable AnimationDefinition constants when the class
 * is loaded. Small factories turn a time in seconds plus x, y and z values into keyframes for
 * rotation in degrees, position offset or scale, each eased with either Catmull-Rom or linear
 * interpolation. The rot, move and size wrappers then bind keyframe lists to a channel target, and
 * each constant attaches channels to model parts by string name. Those names, such as "torso" or
 * "right_arm_bend", must match parts of the model the definitions are played on. Only IDLE loops;
 * the others play once over their set length. SLASH, SMASH, SPIN, BASH, BLOCK and FIREBALL start
 * and end every channel at zero, which is the part's default pose; SMASH's weapon ends at 720°,
 * which is two whole turns.
 */
package com.torravio.medievaldimension.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Keyframe animations for the lava boss.
 */
public final class LavaBossAnimations {
    /**
     * The class only holds constants, so the private constructor keeps it from being instantiated.
     */
    private LavaBossAnimations() {
    }

    /**
     * Makes a rotation key at time t in seconds, with angles given in degrees and converted by
     * degreeVec. Catmull-Rom passes through every key but shapes each segment from its
     * neighbouring keys as well, so the curve can run past a key value between keys.
     */
    private static Keyframe r(float t, float x, float y, float z) {
        return new Keyframe(t, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Makes a rotation key with linear easing. In the vanilla sampler the later key's
     * interpolation drives the segment that ends at it, so an rl key turns the approach to it into
     * a straight, constant-speed move. The attack clips use this on their strike frames.
     */
    private static Keyframe rl(float t, float x, float y, float z) {
        return new Keyframe(t, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Makes a position-offset key with Catmull-Rom easing, in model units, where zero leaves the
     * part where the model puts it.
     */
    private static Keyframe m(float t, float x, float y, float z) {
        return new Keyframe(t, KeyframeAnimations.posVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Makes a position-offset key with linear easing. When it is the only key in a channel, the
     * easing never comes into play. That is how IDLE, SIT and DEATH fix a part's offset for the
     * whole clip.
     */
    private static Keyframe ml(float t, float x, float y, float z) {
        return new Keyframe(t, KeyframeAnimations.posVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Makes a scale key with Catmull-Rom easing, where 1 on an axis leaves that axis at its normal
     * size.
     */
    private static Keyframe s(float t, float x, float y, float z) {
        return new Keyframe(t, KeyframeAnimations.scaleVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Makes a scale key with linear easing. IDLE and SIT use it for the torso's 1.015 swell, a
     * 1.5% growth that rises and falls in straight lines.
     */
    private static Keyframe sl(float t, float x, float y, float z) {
        return new Keyframe(t, KeyframeAnimations.scaleVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Wraps keys into a rotation channel. Keys should be passed in ascending time, because the
     * sampler finds the pair around the current time by timestamp.
     */
    private static AnimationChannel rot(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.ROTATION, keyframes);
    }

    /**
     * Wraps keys into a position channel. A bone can carry this alongside a rotation channel, as
     * the torso and legs do, and both apply at once.
     */
    private static AnimationChannel move(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.POSITION, keyframes);
    }

    /**
     * Wraps keys into a scale channel. Only torso_bend uses one in this class.
     */
    private static AnimationChannel size(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.SCALE, keyframes);
    }

    /**
     * IDLE is a 3 s looping seated pose. The legs are at -70° and spread by ±12°, and legs and
     * torso are lowered by 9. Head pitch and torso scale swing and return in the first two seconds
     * and hold in the third, so the loop ends on its 0 s values and wraps without a jump. A channel
     * with a single key holds that value for the whole loop.
     */
    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(3f).looping()
            .addAnimation("right_leg", rot(r(0f, -70f, 12f, 0f), r(3f, -70f, 12f, 0f)))
            .addAnimation("right_leg", move(ml(0f, 0.0f, -9f, 0f)))
            .addAnimation("left_leg", rot(r(0f, -70f, -12f, 0f), r(3f, -70f, -12f, 0f)))
            .addAnimation("left_leg", move(ml(0f, 0.0f, -9f, 0f)))
            .addAnimation("torso", rot(r(0f, -8f, 0f, 0f)))
            .addAnimation("torso", move(ml(0f, 0.0f, -9f, 0f)))
            .addAnimation("torso_bend",
                    size(sl(0f, 1f, 1f, 1f), sl(1f, 1.015f, 1.015f, 1.015f), sl(2f, 1f, 1f, 1f), sl(3f, 1f, 1f, 1f)))
            .addAnimation("head", rot(r(0f, 39.5f, 0f, 0f), r(1f, 32f, 0f, 0f), r(2f, 39.5f, 0f, 0f), r(3f, 39.5f, 0f, 0f)))
            .addAnimation("left_arm", rot(r(0f, -42.99f, 4.414f, 9.962f)))
            .addAnimation("right_arm", rot(r(0f, 5f, 0f, 12f)))
            .addAnimation("right_item", rot(rl(0f, 90f, 0f, -10f)))
            .addAnimation("right_item", move(m(0f, -7.0f, 1f, 1f)))
            .addAnimation("right_leg_bend", rot(r(0f, 45f, 0f, 0f), r(3f, 45f, 0f, 0f)))
            .addAnimation("left_leg_bend", rot(r(0f, 45f, 0f, 0f), r(3f, 45f, 0f, 0f)))
            .build();

    /**
     * One-second right-hand slash. Up to 0.35 s it winds up: arm pitch -89°, elbow -75°, torso yaw
     * -25°. The rl keys at 0.45 s make the strike a linear burst: the torso yaw covers 40° (-25 to
     * 15) and the elbow 70° (-75 to -5) in 0.1 s. A follow-through key at 0.6 s comes next, and
     * Catmull-Rom then eases everything back to zero by 1 s. The legs and knees are keyed only at
     * 0.45 s, so they shift once toward the strike and return.
     */
    public static final AnimationDefinition SLASH = AnimationDefinition.Builder.withLength(1f)
            .addAnimation("right_arm", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.35f, -89.032f, 8.36f, 4.48f),
                    rl(0.45f, -116.787f, 15.764f, 3.26f),
                    r(0.6f, -30f, -50f, 5f),
                    r(1f, 0f, 0f, 0f)))
            .addAnimation("right_item", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.35f, 30f, 0f, 35f),
                    rl(0.45f, -25f, 0f, -20f),
                    r(0.6f, -15f, 0f, -15f),
                    r(1f, 0f, 0f, 0f)))
            .addAnimation("torso", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.35f, 0f, -25f, 0f),
                    rl(0.45f, 0f, 15f, 0f),
                    r(0.6f, 0f, 30f, 0f),
                    r(1f, 0f, 0f, 0f)))
            .addAnimation("left_arm", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.35f, -10f, 0f, -10f),
                    r(0.6f, 10f, 0f, 5f),
                    r(1f, 0f, 0f, 0f)))
            .addAnimation("right_leg", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.45f, 20f, 0f, 0f),
                    r(1f, 0f, 0f, 0f)))
            .addAnimation("left_leg", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.45f, -15f, 0f, 0f),
                    r(1f, 0f, 0f, 0f)))
            .addAnimation("right_arm_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.35f, -75f, 0f, 0f),
                    rl(0.45f, -5f, 0f, 0f),
                    r(0.6f, -15f, 0f, 0f),
                    r(1f, 0f, 0f, 0f)))
            .addAnimation("torso_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.35f, 0f, 12f, 0f),
                    rl(0.45f, 0f, -12f, 0f),
                    r(0.6f, 0f, -10f, 0f),
                    r(1f, 0f, 0f, 0f)))
            .addAnimation("right_leg_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.45f, 25f, 0f, 0f),
                    r(1f, 0f, 0f, 0f)))
            .addAnimation("left_leg_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.45f, 10f, 0f, 0f),
                    r(1f, 0f, 0f, 0f)))
            .build();

    /**
     * A 1.8 s overhead smash. The arm rises to -175° by 0.7 s, then drops linearly to -55° at 0.9
     * s, 120° in 0.2 s, and holds until 1.35 s before easing back. The weapon holds at 0 for the
     * first 0.1 s, then turns linearly to 720° by 0.65 s, about 1309° per second. It backs off to
     * 680° at 0.9 s and returns to 720° at 1.8 s, which is two whole turns, so it ends lined up
     * with its start. The torso and both legs carry the same 1.5-unit drop keys, so the body sinks
     * and rises as one.
     */
    public static final AnimationDefinition SMASH = AnimationDefinition.Builder.withLength(1.8f)
            .addAnimation("right_arm", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.3f, -100f, 0f, 0f),
                    r(0.7f, -175f, 0f, 0f),
                    rl(0.9f, -55f, 0f, 0f),
                    r(1.35f, -55f, 0f, 0f),
                    r(1.8f, 0f, 0f, 0f)))
            .addAnimation("right_item", rot(
                    rl(0f, 0f, 0f, 0f),
                    rl(0.1f, 0f, 0f, 0f),
                    rl(0.65f, 720f, 0f, 0f),
                    rl(0.9f, 680f, 0f, 0f),
                    r(1.35f, 680f, 0f, 0f),
                    r(1.8f, 720f, 0f, 0f)))
            .addAnimation("left_arm", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.7f, -20f, 0f, -20f),
                    rl(0.9f, 10f, 0f, -10f),
                    r(1.8f, 0f, 0f, 0f)))
            .addAnimation("torso", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.7f, 7f, 0f, 0f),
                    rl(0.9f, -0.5f, 0f, 0f),
                    r(1.35f, 0f, 0f, 0f),
                    r(1.8f, 0f, 0f, 0f)))
            .addAnimation("torso", move(
                    m(0f, 0f, 0f, 0f),
                    ml(0.9f, 0f, -1.5f, 0f),
                    m(1.35f, 0f, -1.5f, 0f),
                    m(1.8f, 0f, 0f, 0f)))
            .addAnimation("head", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.7f, -8f, 0f, 0f),
                    r(0.9f, 18f, 0f, 0f),
                    r(1.8f, 0f, 0f, 0f)))
            .addAnimation("right_leg", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.9f, 25f, 0f, 0f),
                    r(1.35f, 25f, 0f, 0f),
                    r(1.8f, 0f, 0f, 0f)))
            .addAnimation("right_leg", move(
                    m(0f, 0f, 0f, 0f),
                    ml(0.9f, 0f, -1.5f, 0f),
                    m(1.35f, 0f, -1.5f, 0f),
                    m(1.8f, 0f, 0f, 0f)))
            .addAnimation("left_leg", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.9f, -20f, 0f, 0f),
                    r(1.35f, -20f, 0f, 0f),
                    r(1.8f, 0f, 0f, 0f)))
            .addAnimation("left_leg", move(
                    m(0f, 0f, 0f, 0f),
                    ml(0.9f, 0f, -1.5f, 0f),
                    m(1.35f, 0f, -1.5f, 0f),
                    m(1.8f, 0f, 0f, 0f)))
            .addAnimation("right_arm_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.3f, -60f, 0f, 0f),
                    r(0.7f, -50f, 0f, 0f),
                    rl(0.9f, -5f, 0f, 0f),
                    r(1.35f, -10f, 0f, 0f),
                    r(1.8f, 0f, 0f, 0f)))
            .addAnimation("torso_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.7f, -10f, 0f, 0f),
                    rl(0.9f, 15f, 0f, 0f),
                    r(1.35f, 12f, 0f, 0f),
                    r(1.8f, 0f, 0f, 0f)))
            .addAnimation("right_leg_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.9f, 45f, 0f, 0f),
                    r(1.35f, 45f, 0f, 0f),
                    r(1.8f, 0f, 0f, 0f)))
            .addAnimation("left_leg_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.9f, 40f, 0f, 0f),
                    r(1.35f, 40f, 0f, 0f),
                    r(1.8f, 0f, 0f, 0f)))
            .build();

    /**
     * A 1.4 s held pose. Every channel shares four times: the part moves in by 0.3 s, holds until
     * 1.15 s and returns over the last 0.25 s. The right arm rolls 90° and the weapon pitches 90°,
     * while the torso and legs drop 0.5 together. With Catmull-Rom, a hold between equal keys that
     * sit between zero keys is not flat. For the arm roll's keys 0, 90, 90, 0, the vanilla curve
     * reaches 1.125 × 90, about 101°, halfway through the hold at 0.725 s.
     */
    public static final AnimationDefinition SPIN = AnimationDefinition.Builder.withLength(1.4f)
            .addAnimation("right_arm", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.3f, -20f, 0f, 90f),
                    r(1.15f, -20f, 0f, 90f),
                    r(1.4f, 0f, 0f, 0f)))
            .addAnimation("right_item", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.3f, 90f, 0f, 0f),
                    r(1.15f, 90f, 0f, 0f),
                    r(1.4f, 0f, 0f, 0f)))
            .addAnimation("left_arm", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.3f, -10f, 0f, -20f),
                    r(1.15f, -10f, 0f, -20f),
                    r(1.4f, 0f, 0f, 0f)))
            .addAnimation("torso", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.3f, 5f, 0f, 0f),
                    r(1.15f, 5f, 0f, 0f),
                    r(1.4f, 0f, 0f, 0f)))
            .addAnimation("torso", move(
                    m(0f, 0f, 0f, 0f),
                    m(0.3f, 0f, -0.5f, 0f),
                    m(1.15f, 0f, -0.5f, 0f),
                    m(1.4f, 0f, 0f, 0f)))
            .addAnimation("right_leg", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.3f, 0f, 0f, 10f),
                    r(1.15f, 0f, 0f, 10f),
                    r(1.4f, 0f, 0f, 0f)))
            .addAnimation("right_leg", move(
                    m(0f, 0f, 0f, 0f),
                    m(0.3f, 0f, -0.5f, 0f),
                    m(1.15f, 0f, -0.5f, 0f),
                    m(1.4f, 0f, 0f, 0f)))
            .addAnimation("left_leg", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.3f, 0f, 0f, -10f),
                    r(1.15f, 0f, 0f, -10f),
                    r(1.4f, 0f, 0f, 0f)))
            .addAnimation("left_leg", move(
                    m(0f, 0f, 0f, 0f),
                    m(0.3f, 0f, -0.5f, 0f),
                    m(1.15f, 0f, -0.5f, 0f),
                    m(1.4f, 0f, 0f, 0f)))
            .addAnimation("right_leg_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.3f, 25f, 0f, 0f),
                    r(1.15f, 25f, 0f, 0f),
                    r(1.4f, 0f, 0f, 0f)))
            .addAnimation("left_leg_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.3f, 25f, 0f, 0f),
                    r(1.15f, 25f, 0f, 0f),
                    r(1.4f, 0f, 0f, 0f)))
            .addAnimation("left_arm_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.3f, -40f, 0f, 0f),
                    r(1.15f, -40f, 0f, 0f),
                    r(1.4f, 0f, 0f, 0f)))
            .build();

    /**
     * An 0.8 s left-arm bash. At 0.2 s the arm is at pitch -40° and yaw 30°, offset +2 on z, with
     * the elbow bent to -80°. The linear keys at 0.35 s swing it to pitch -85° and z -3,
     * straighten the elbow to -5° and turn the torso yaw from 20° to -20°, all within 0.15 s. The
     * arm holds until 0.55 s, then everything eases back to zero by 0.8 s. Only the left leg and
     * right knee take part on the lower body.
     */
    public static final AnimationDefinition BASH = AnimationDefinition.Builder.withLength(0.8f)
            .addAnimation("left_arm", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.2f, -40f, 30f, 0f),
                    rl(0.35f, -85f, 10f, 0f),
                    r(0.55f, -80f, 10f, 0f),
                    r(0.8f, 0f, 0f, 0f)))
            .addAnimation("left_arm", move(
                    m(0f, 0f, 0f, 0f),
                    m(0.2f, 0f, 0f, 2f),
                    m(0.35f, 0f, 0f, -3f),
                    m(0.55f, 0f, 0f, -3f),
                    m(0.8f, 0f, 0f, 0f)))
            .addAnimation("torso", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.2f, -5f, 20f, 0f),
                    rl(0.35f, 10f, -20f, 0f),
                    r(0.8f, 0f, 0f, 0f)))
            .addAnimation("right_arm", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.35f, 20f, 0f, 10f),
                    r(0.8f, 0f, 0f, 0f)))
            .addAnimation("left_leg", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.35f, -25f, 0f, 0f),
                    r(0.8f, 0f, 0f, 0f)))
            .addAnimation("left_arm_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.2f, -80f, 0f, 0f),
                    rl(0.35f, -5f, 0f, 0f),
                    r(0.55f, -5f, 0f, 0f),
                    r(0.8f, 0f, 0f, 0f)))
            .addAnimation("right_leg_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.35f, 20f, 0f, 0f),
                    r(0.8f, 0f, 0f, 0f)))
            .build();

    /**
     * A 1.25 s guard pose. It moves in over 0.15 s, holds from 0.15 to 1.1 s and moves out over
     * 0.15 s, using the same times on every channel. The left arm goes to pitch -70° and yaw 40°
     * with its elbow at -70°, and the head and knees tip forward slightly. Like SPIN, each hold
     * follows the Catmull-Rom curve and runs slightly past its key values mid-hold.
     */
    public static final AnimationDefinition BLOCK = AnimationDefinition.Builder.withLength(1.25f)
            .addAnimation("left_arm", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.15f, -70f, 40f, 0f),
                    r(1.1f, -70f, 40f, 0f),
                    r(1.25f, 0f, 0f, 0f)))
            .addAnimation("right_arm", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.15f, 15f, 0f, 10f),
                    r(1.1f, 15f, 0f, 10f),
                    r(1.25f, 0f, 0f, 0f)))
            .addAnimation("torso", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.15f, 5f, 0f, 0f),
                    r(1.1f, 5f, 0f, 0f),
                    r(1.25f, 0f, 0f, 0f)))
            .addAnimation("head", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.15f, 10f, 0f, 0f),
                    r(1.1f, 10f, 0f, 0f),
                    r(1.25f, 0f, 0f, 0f)))
            .addAnimation("left_arm_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.15f, -70f, 0f, 0f),
                    r(1.1f, -70f, 0f, 0f),
                    r(1.25f, 0f, 0f, 0f)))
            .addAnimation("right_leg_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.15f, 15f, 0f, 0f),
                    r(1.1f, 15f, 0f, 0f),
                    r(1.25f, 0f, 0f, 0f)))
            .addAnimation("left_leg_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.15f, 15f, 0f, 0f),
                    r(1.1f, 15f, 0f, 0f),
                    r(1.25f, 0f, 0f, 0f)))
            .build();

    /**
     * A 3 s death sequence that does not loop. Single zero keys fix the torso and legs at their
     * default rotation and offset for the whole clip. The head pitches to -40° by 1 s and then
     * stays there, since that is its last key. The arms roll out to 130° and -132.5° by 1.25 s,
     * then move 5° and back every 0.5 s, and both finish at those values at 3 s. The weapon holds
     * at 0 until 0.6 s, then turns to -90° by 1 s.
     */
    public static final AnimationDefinition DEATH = AnimationDefinition.Builder.withLength(3.0F)
            .addAnimation("torso", rot(r(0.0F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("torso", move(ml(0.0F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("head", rot(r(0.0F, 0.0F, 0.0F, 0.0F), r(1.0F, -40F, 0.0F, 0.0F)))
            .addAnimation("left_leg", rot(r(0.0F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_leg", move(ml(0.0F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_leg", rot(r(0.0F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_leg", move(ml(0.0F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(1.25F, 0.0F, 0.0F, 130.0F),
                    r(1.75F, 0.0F, 0.0F, 125.0F),
                    r(2.25F, 0.0F, 0.0F, 130.0F),
                    r(2.75F, 0.0F, 0.0F, 125.0F),
                    r(3.0F, 0.0F, 0.0F, 130.0F)))
            .addAnimation("right_item", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.6F, 0.0F, 0.0F, 0.0F),
                    r(1.0F, -90F, 0.0F, 0.0F),
                    r(3.0F, -90F, 0.0F, 0.0F)))
            .addAnimation("left_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(1.25F, 0.0F, 0.0F, -132.5F),
                    r(1.75F, 0.0F, 0.0F, -127.5F),
                    r(2.25F, 0.0F, 0.0F, -132.5F),
                    r(2.75F, 0.0F, 0.0F, -127.5F),
                    r(3.0F, 0.0F, 0.0F, -132.5F)))
            .build();

    /**
     * A 4 s seated clip without looping, sharing IDLE's leg, torso and arm pose. The torso swell
     * and the head dip (39.5° to 32°) happen at both 1 s and 3 s rather than once. The head then
     * swings to -8° by 4 s, so the clip ends with a different head pitch than it starts with. The
     * weapon's offset is (-7, 2, -4) here, where IDLE uses (-7, 1, 1).
     */
    public static final AnimationDefinition SIT = AnimationDefinition.Builder.withLength(4.0f)
            .addAnimation("right_leg", rot(r(0f, -70f, 12f, 0f), r(4f, -70f, 12f, 0f)))
            .addAnimation("right_leg", move(ml(0f, 0.0f, -9f, 0f)))
            .addAnimation("left_leg", rot(r(0f, -70f, -12f, 0f), r(4f, -70f, -12f, 0f)))
            .addAnimation("left_leg", move(ml(0f, 0.0f, -9f, 0f)))
            .addAnimation("torso", rot(r(0f, -8f, 0f, 0f)))
            .addAnimation("torso", move(ml(0f, 0.0f, -9f, 0f)))
            .addAnimation("torso_bend",
                    size(sl(0f, 1f, 1f, 1f), sl(1f, 1.015f, 1.015f, 1.015f), sl(2f, 1f, 1f, 1f),
                            sl(3f, 1.015f, 1.015f, 1.015f), sl(4f, 1f, 1f, 1f)))
            .addAnimation("head", rot(r(0f, 39.5f, 0f, 0f), r(1f, 32f, 0f, 0f), r(2f, 39.5f, 0f, 0f),
                    r(3f, 32f, 0f, 0f), r(4f, -8f, 0f, 0f)))
            .addAnimation("left_arm", rot(r(0f, -42.99f, 4.414f, 9.962f)))
            .addAnimation("right_arm", rot(r(0f, 5f, 0f, 12f)))
            .addAnimation("right_item", rot(rl(0f, 90f, 0f, -10f)))
            .addAnimation("right_item", move(m(0f, -7.0f, 2f, -4f)))
            .addAnimation("right_leg_bend", rot(r(0f, 45f, 0f, 0f), r(4f, 45f, 0f, 0f)))
            .addAnimation("left_leg_bend", rot(r(0f, 45f, 0f, 0f), r(4f, 45f, 0f, 0f)))
            .build();

    /**
     * A 4 s stand-up clip. Its 0 s keys match IDLE's values: legs at -70° ±12°, torso at -8°, head
     * at 39.5°, the same arm angles, a weapon offset of (-7, 1, 1) and a body lowered by 9. The
     * head lifts first, and the left arm starts moving at 1 s. From 1.6 s to 2.6 s the torso and
     * legs rise from -9 to 0, and the knees fold to 100° and 80° at 2.2 s before straightening. A
     * linear key at 2.9 s raises the right arm to -150° and turns the weapon upright. By 4 s the
     * clip ends away from zero: torso 20°, right leg 25°, left leg -40°. The single-scale
     * torso_bend channel stays at 1 throughout.
     */
    public static final AnimationDefinition RISE = AnimationDefinition.Builder.withLength(4f)
            .addAnimation("torso", move(
                    m(0f, 0f, -9f, 0f),
                    m(1.6f, 0f, -9f, 0f),
                    m(2.6f, 0f, 0f, 0f),
                    m(4f, 0f, 0f, 0f)))
            .addAnimation("right_leg", move(
                    m(0f, 0f, -9f, 0f),
                    m(1.6f, 0f, -9f, 0f),
                    m(2.6f, 0f, 0f, 0f),
                    m(4f, 0f, 0f, 0f)))
            .addAnimation("left_leg", move(
                    m(0f, 0f, -9f, 0f),
                    m(1.6f, 0f, -9f, 0f),
                    m(2.6f, 0f, 0f, 0f),
                    m(4f, 0f, 0f, 0f)))
            .addAnimation("torso", rot(
                    r(0f, -8f, 0f, 0f),
                    r(1f, -12f, 0f, 0f),
                    r(1.6f, 10f, 0f, 0f),
                    r(2.2f, 25f, 0f, 0f),
                    r(2.6f, 10f, 0f, 0f),
                    r(3f, -5f, 0f, 0f),
                    r(3.4f, 15f, 0f, 0f),
                    r(4f, 20f, 0f, 0f)))
            .addAnimation("torso_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(1.6f, 0f, 0f, 0f),
                    r(2.2f, 10f, 0f, 0f),
                    r(2.6f, 0f, 0f, 0f),
                    r(3.4f, 10f, 0f, 0f),
                    r(4f, 10f, 0f, 0f)))
            .addAnimation("torso_bend", size(s(0f, 1f, 1f, 1f), s(4f, 1f, 1f, 1f)))
            .addAnimation("head", rot(
                    r(0f, 39.5f, 0f, 0f),
                    r(0.8f, -25f, 0f, 0f),
                    r(1.6f, -15f, 0f, 0f),
                    r(2.6f, -5f, 0f, 0f),
                    r(3.4f, -10f, 0f, 0f),
                    r(4f, -10f, 0f, 0f)))
            .addAnimation("right_arm", rot(
                    r(0f, 5f, 0f, 12f),
                    r(0.6f, 5f, 0f, 12f),
                    r(1.2f, -10f, 0f, 20f),
                    r(1.6f, -15f, 0f, 15f),
                    r(2.2f, -25f, 0f, 10f),
                    r(2.6f, -30f, 0f, 5f),
                    rl(2.9f, -150f, 10f, 0f),
                    r(3.2f, -90f, 0f, 0f),
                    r(3.6f, -40f, 0f, 0f),
                    r(4f, -35f, 0f, 0f)))
            .addAnimation("right_arm_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(1.6f, -15f, 0f, 0f),
                    r(2.6f, -20f, 0f, 0f),
                    rl(2.9f, -60f, 0f, 0f),
                    r(3.2f, -30f, 0f, 0f),
                    r(4f, -20f, 0f, 0f)))
            .addAnimation("right_item", rot(
                    r(0f, 90f, 0f, -10f),
                    r(1.6f, 90f, 0f, -10f),
                    r(2.6f, 90f, 0f, -10f),
                    rl(2.9f, 10f, 0f, 0f),
                    r(3.2f, 0f, 0f, 0f),
                    r(4f, 0f, 0f, 0f)))
            .addAnimation("right_item", move(
                    m(0f, -7f, 1f, 1f),
                    m(0.6f, -7f, 1f, 1f),
                    m(1.4f, 0f, 0f, 0f),
                    m(4f, 0f, 0f, 0f)))
            .addAnimation("left_arm", rot(
                    r(0f, -42.99f, 4.414f, 9.962f),
                    r(1f, -42.99f, 4.414f, 9.962f),
                    r(1.8f, 10f, 0f, -25f),
                    r(2.6f, 0f, 0f, -10f),
                    r(3.4f, 30f, 0f, -10f),
                    r(4f, 35f, 0f, -10f)))
            .addAnimation("left_arm_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(1.8f, -10f, 0f, 0f),
                    r(3.4f, -30f, 0f, 0f),
                    r(4f, -30f, 0f, 0f)))
            .addAnimation("right_leg", rot(
                    r(0f, -70f, 12f, 0f),
                    r(1.6f, -70f, 12f, 0f),
                    r(2.2f, -60f, 5f, 0f),
                    r(2.6f, 0f, 0f, 0f),
                    r(3f, 0f, 0f, 0f),
                    r(3.5f, -40f, 0f, 0f),
                    r(4f, 25f, 0f, 0f)))
            .addAnimation("right_leg_bend", rot(
                    r(0f, 45f, 0f, 0f),
                    r(1.6f, 45f, 0f, 0f),
                    r(2.2f, 100f, 0f, 0f),
                    r(2.6f, 0f, 0f, 0f),
                    r(3.5f, 30f, 0f, 0f),
                    r(4f, 15f, 0f, 0f)))
            .addAnimation("left_leg", rot(
                    r(0f, -70f, -12f, 0f),
                    r(1.6f, -70f, -12f, 0f),
                    r(2.2f, -30f, -5f, 0f),
                    r(2.6f, 0f, 0f, 0f),
                    r(3.5f, 30f, 0f, 0f),
                    r(4f, -40f, 0f, 0f)))
            .addAnimation("left_leg_bend", rot(
                    r(0f, 45f, 0f, 0f),
                    r(1.6f, 45f, 0f, 0f),
                    r(2.2f, 80f, 0f, 0f),
                    r(2.6f, 0f, 0f, 0f),
                    r(3.5f, 15f, 0f, 0f),
                    r(4f, 35f, 0f, 0f)))
            .build();

    /**
     * A 1.5 s left-handed throw. At 0.5 s the arm is raised to pitch -150°, the elbow bent to -90°
     * and the torso turned to yaw -25°. The linear keys at 0.75 s snap the arm to -60°, a 90°
     * change in 0.25 s, while the elbow straightens and the torso turns to yaw 20°. The legs and
     * knees reach their stride at that same 0.75 s. Every channel eases back to zero by 1.5 s.
     */
    public static final AnimationDefinition FIREBALL = AnimationDefinition.Builder.withLength(1.5f)
            .addAnimation("left_arm", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.5f, -150f, 0f, -20f),
                    rl(0.75f, -60f, 0f, 0f),
                    r(0.95f, -50f, 0f, 0f),
                    r(1.5f, 0f, 0f, 0f)))
            .addAnimation("left_arm_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.5f, -90f, 0f, 0f),
                    rl(0.75f, -5f, 0f, 0f),
                    r(1.5f, 0f, 0f, 0f)))
            .addAnimation("torso", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.5f, 0f, -25f, 0f),
                    rl(0.75f, 10f, 20f, 0f),
                    r(1.5f, 0f, 0f, 0f)))
            .addAnimation("torso_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.5f, -8f, 0f, 0f),
                    rl(0.75f, 10f, 0f, 0f),
                    r(1.5f, 0f, 0f, 0f)))
            .addAnimation("right_arm", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.5f, 10f, 0f, 10f),
                    r(1.5f, 0f, 0f, 0f)))
            .addAnimation("left_leg", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.75f, -25f, 0f, 0f),
                    r(1.5f, 0f, 0f, 0f)))
            .addAnimation("right_leg", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.75f, 20f, 0f, 0f),
                    r(1.5f, 0f, 0f, 0f)))
            .addAnimation("right_leg_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.75f, 25f, 0f, 0f),
                    r(1.5f, 0f, 0f, 0f)))
            .addAnimation("left_leg_bend", rot(
                    r(0f, 0f, 0f, 0f),
                    r(0.75f, 15f, 0f, 0f),
                    r(1.5f, 0f, 0f, 0f)))
            .build();

}
