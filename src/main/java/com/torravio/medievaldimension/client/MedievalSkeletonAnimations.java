/*
 * Defines eight keyframe clips for a bone-based skeleton model, each built once as a static
 * constant. Small factory methods wrap a degree, position or scale triple in a Keyframe with
 * either smoothed or linear blending, and group keyframes into rotation, position or scale
 * channels that each clip's builder attaches to a bone by name. IDLE, WALK, CHARGE and BLOCK loop,
 * while BEGIN_BLOCK, BLOCK_DESTROY, BLOCK_STOP and SLASH play once. The guard clips are linked by
 * pose: BEGIN_BLOCK ends on the BLOCK pose, and BLOCK_DESTROY and BLOCK_STOP both start from it,
 * so changing that pose means changing the matching keys in all four.
 */
package com.torravio.medievaldimension.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Every clip is built in a static field initializer, so all of them are constructed together when
 * the class is first initialised. The helpers are static methods, so it does not matter whether
 * they are declared above or below the fields.
 */
public final class MedievalSkeletonAnimations {
    /**
     * Builds a rotation keyframe with smoothed (CATMULLROM) blending. The degrees are converted
     * to radians, so 12.5 becomes about 0.218. Because the curve is smoothed, values between keys
     * can stray from a straight line between their neighbours.
     */
    private static Keyframe r(final float time, final float x, final float y, final float z) {
        // For the span between two keys, the smoothed curve also reads the key before the first
        // and the key after the second, clamped to the ends of the array. Editing one key
        // therefore reshapes up to two spans on either side of it, and the curve never looks
        // across the loop seam.
        return new Keyframe(time, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Builds a rotation keyframe with straight-line (LINEAR) blending. A channel with a
     * single key holds that value for the whole clip, so the blend choice makes no difference
     * there.
     */
    private static Keyframe rl(final float time, final float x, final float y, final float z) {
        // Linear blending uses only the two keys around the current time and moves at a steady
        // rate, so the value halfway in time is exactly their average. For example, keys of 0 and
        // -20 give -10 at the midpoint.
        return new Keyframe(time, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Builds a smoothed translation key in model units. posVec negates y before storing it, so the
     * y given here has the opposite sign of the offset applied to the part's own y axis.
     */
    private static Keyframe m(final float time, final float x, final float y, final float z) {
        return new Keyframe(time, KeyframeAnimations.posVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Linear counterpart of m. y is negated in the same way, and the position changes at a
     * constant rate between two keys, with no overshoot.
     */
    private static Keyframe ml(final float time, final float x, final float y, final float z) {
        return new Keyframe(time, KeyframeAnimations.posVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Builds a smoothed scale key. scaleVec stores each factor minus one, so 1 leaves the bone's
     * size unchanged, 2 doubles it and 0 collapses it along that axis.
     */
    private static Keyframe s(final float time, final float x, final float y, final float z) {
        return new Keyframe(time, KeyframeAnimations.scaleVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Linear scale key that uses the same minus-one storage. A channel going from sl(0, 1, 1, 1)
     * to sl(1, 2, 2, 2) reaches 1.5 times the size at 0.5 seconds.
     */
    private static Keyframe sl(final float time, final float x, final float y, final float z) {
        return new Keyframe(time, KeyframeAnimations.scaleVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Wraps keys into a scale channel. As with every channel here, the keys must be passed in
     * ascending time order, because lookup finds them by binary search on the timestamp.
     */
    private static AnimationChannel size(final Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.SCALE, keyframes);
    }

    /**
     * Wraps keys into a rotation channel whose radian values are added to the bone's current
     * rotation. Before the first key the channel holds the first key's value, and after the last
     * key it holds the last. In BEGIN_BLOCK, body has its first key at 0.5, so it stays at zero
     * until then.
     */
    private static AnimationChannel rot(final Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.ROTATION, keyframes);
    }

    /**
     * Builds a translation channel. A bone that both turns and shifts gets two separate
     * addAnimation calls, one for rot and one for move.
     */
    private static AnimationChannel move(final Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.POSITION, keyframes);
    }

    /**
     * A 2.5-second loop whose channels mostly end on their starting values, so the wrap back to 0
     * does not jump. Under smoothed blending, equal neighbouring keys do not guarantee a pause.
     * Head has the same values at 1.5 and 2.5, but the key before them at 0.75 has z 7.547.
     * Between 1.5 and 2.5, z therefore follows -3.77·t(1−t)² and dips to about -0.56 degrees near
     * 1.83 seconds. Each leg has one linear key and keeps a fixed stance.
     */
    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(2.5f).looping()
        .addAnimation("head", rot(
            r(0.0f, -12.5f, 12.5f, 0.0f),
            r(0.75f, -10.767f, 14.015f, 7.547f),
            r(1.5f, -12.5f, 12.5f, 0.0f),
            r(2.5f, -12.5f, 12.5f, 0.0f)))
        .addAnimation("body", rot(
            r(0.0f, -5.0f, 0.0f, 0.0f),
            r(1.25f, 0.0f, 0.0f, 0.0f),
            r(1.75f, -2.5f, 0.0f, 0.0f),
            r(2.5f, -5.0f, 0.0f, 0.0f)))
        .addAnimation("body", move(
            m(0.0f, 0.0f, -0.996f, -0.087f),
            m(1.25f, 0.0f, -0.004f, -0.003f),
            m(2.5f, 0.0f, -0.996f, -0.087f)))
        .addAnimation("left_arm", rot(
            r(0.0f, -4.925f, -0.867f, -9.963f),
            r(1.25f, -4.925f, -0.867f, -9.963f),
            r(1.75f, -7.472f, -0.652f, -4.957f),
            r(2.0f, -7.472f, -0.652f, -4.957f),
            r(2.5f, -4.925f, -0.867f, -9.963f)))
        .addAnimation("left_arm", move(
            m(0.0f, 0.0f, -0.996f, -0.087f),
            m(0.25f, 0.0f, -0.996f, -0.087f),
            m(1.25f, 0.174f, -0.985f, -0.089f),
            m(2.5f, 0.0f, -0.996f, -0.087f)))
        .addAnimation("right_arm", rot(
            r(0.0f, -5.732f, 30.744f, 7.1f),
            r(1.25f, -15.732f, 30.744f, 7.1f),
            r(2.5f, -5.732f, 30.744f, 7.1f)))
        .addAnimation("right_arm", move(
            m(0.0f, -0.174f, -0.981f, -0.086f),
            m(1.25f, -0.339f, -0.895f, -0.38f),
            m(2.5f, -0.177f, -0.982f, -0.082f)))
        .addAnimation("left_leg", rot(rl(0.0f, 5.0f, -17.5f, 0.0f)))
        .addAnimation("left_leg", move(ml(0.0f, 0.654f, 0.087f, 1.251f)))
        .addAnimation("right_leg", rot(rl(0.0f, -12.42f, 17.5f, 0.0f)))
        .addAnimation("right_leg", move(ml(0.0f, -0.301f, 0.0f, -0.954f)))
        .addAnimation("waist", rot(
            r(0.0f, 10.0f, -15.0f, 0.0f),
            r(1.25f, 12.5f, -15.0f, 0.0f),
            r(2.5f, 10.0f, -15.0f, 0.0f)))
        .addAnimation("waist", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(1.25f, -0.056f, -0.976f, 0.209f),
            m(2.5f, -0.015f, 0.005f, 0.042f)))
        .addAnimation("left_leg_core", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(1.25f, 5.0f, 0.0f, 0.0f),
            r(2.5f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("right_leg_core", rot(
            r(0.0f, 10.0f, 0.0f, 0.0f),
            r(1.25f, 12.5f, 0.0f, 0.0f),
            r(2.5f, 10.0f, 0.0f, 0.0f)))
        .addAnimation("right_leg_core", move(m(0.0f, 0.0f, 0.347f, 1.97f)))
        .addAnimation("sword", rot(
            r(0.0f, 20.0f, 0.0f, 0.0f),
            r(1.25f, 27.5f, 0.0f, 0.0f),
            r(1.75f, 27.5f, 0.0f, 0.0f),
            r(2.5f, 20.0f, 0.0f, 0.0f)))
        .build();
    /**
     * A one-second loop keyed on quarter beats. Arms and legs swing in opposite phase. Over the
     * first half, left_leg goes from -20 to 20 while right_leg goes from 20 to -20. Each leg gets
     * its (0, 1, -1) lift only on its own quarter: 0.25 for right_leg and 0.75 for left_leg. The
     * waist dips to -0.5 at 0.25 and at 0.75, once per step.
     */
    public static final AnimationDefinition WALK = AnimationDefinition.Builder.withLength(1f).looping()
        .addAnimation("head", rot(rl(0.0f, -10.0f, 0.0f, 0.0f)))
        .addAnimation("body", rot(
            r(0.0f, 0.219f, 4.995f, 2.51f),
            r(0.25f, 0.0f, 0.0f, 0.0f),
            r(0.5f, 0.441f, -9.99f, -2.538f),
            r(0.75f, 0.0f, 0.0f, 0.0f),
            r(1.0f, 0.219f, 4.995f, 2.51f)))
        .addAnimation("left_arm", rot(
            r(0.0f, 20.284f, -9.391f, 3.451f),
            r(0.25f, 20.284f, -9.391f, 3.451f),
            r(0.5f, -29.312f, 17.161f, -11.216f),
            r(0.75f, -29.312f, 17.161f, -11.216f),
            r(1.0f, 20.284f, -9.391f, 3.451f)))
        .addAnimation("right_arm", rot(
            r(0.0f, -25.267f, -19.26f, 14.715f),
            r(0.25f, -25.267f, -19.26f, 14.715f),
            r(0.5f, 20.284f, 9.391f, 3.451f),
            r(0.75f, 20.284f, 9.391f, 3.451f),
            r(1.0f, -25.267f, -19.26f, 14.715f)))
        .addAnimation("left_leg", rot(
            r(0.0f, -20.0f, 0.0f, 0.0f),
            r(0.25f, 0.0f, 0.0f, 0.0f),
            r(0.5f, 20.0f, 0.0f, 0.0f),
            r(0.75f, 20.647f, -14.076f, -5.236f),
            r(1.0f, -20.0f, 0.0f, 0.0f)))
        .addAnimation("left_leg", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(0.25f, 0.0f, 0.0f, 0.0f),
            m(0.5f, 0.0f, 0.0f, 0.0f),
            m(0.75f, 0.0f, 1.0f, -1.0f),
            m(1.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("right_leg", rot(
            r(0.0f, 20.0f, 0.0f, 0.0f),
            r(0.25f, 20.284f, 9.391f, 3.451f),
            r(0.5f, -20.0f, 0.0f, 0.0f),
            r(0.75f, 0.0f, 0.0f, 0.0f),
            r(1.0f, 20.0f, 0.0f, 0.0f)))
        .addAnimation("right_leg", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(0.25f, 0.0f, 1.0f, -1.0f),
            m(0.5f, 0.0f, 0.0f, 0.0f),
            m(0.75f, 0.0f, 0.0f, 0.0f),
            m(1.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("waist", rot(rl(0.0f, 10.0f, 0.0f, 0.0f)))
        .addAnimation("waist", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(0.25f, 0.0f, -0.5f, 0.0f),
            m(0.5f, 0.0f, 0.0f, 0.0f),
            m(0.75f, 0.0f, -0.5f, 0.0f),
            m(1.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("sword", rot(
            r(0.0f, 25.0f, 0.0f, 0.0f),
            r(0.5f, -20.0f, 0.0f, 0.0f),
            r(1.0f, 25.0f, 0.0f, 0.0f)))
        .build();
    /**
     * Reuses the walk's key pattern on a 0.667-second loop, so each quarter lasts 0.167 seconds.
     * Body and waist repeat WALK's values at two thirds of WALK's times; for example, body's -9.99
     * yaw key moves from 0.5 to 0.333. The right arm stays raised between about -133 and -155
     * degrees. The legs swing wider, from -27.5 to 57.5. Root moves by 1 in y at 0, 0.333 and
     * 0.667, so it bobs twice per loop.
     */
    public static final AnimationDefinition CHARGE = AnimationDefinition.Builder.withLength(0.667f).looping()
        .addAnimation("head", rot(r(0.0f, -10.0f, 0.0f, 0.0f)))
        .addAnimation("body", rot(
            r(0.0f, 0.219f, 4.995f, 2.51f),
            r(0.167f, 0.0f, 0.0f, 0.0f),
            r(0.333f, 0.441f, -9.99f, -2.538f),
            r(0.5f, 0.0f, 0.0f, 0.0f),
            r(0.667f, 0.219f, 4.995f, 2.51f)))
        .addAnimation("left_arm", rot(
            r(0.0f, 22.268f, -0.192f, -19.903f),
            r(0.167f, 21.931f, -3.962f, -10.633f),
            r(0.333f, -29.312f, 17.161f, -11.216f),
            r(0.5f, -29.312f, 17.161f, -11.216f),
            r(0.667f, 22.268f, -0.192f, -19.903f)))
        .addAnimation("right_arm", rot(
            r(0.0f, -132.928f, 10.043f, -12.914f),
            r(0.167f, -132.928f, 10.043f, -12.914f),
            r(0.333f, -155.428f, 10.043f, -12.914f),
            r(0.5f, -155.428f, 10.043f, -12.914f),
            r(0.667f, -132.928f, 10.043f, -12.914f)))
        .addAnimation("right_arm", move(
            m(0.0f, -0.048f, 0.74f, 0.671f),
            m(0.333f, -0.173f, -0.142f, -1.121f),
            m(0.667f, -0.048f, 0.74f, 0.671f)))
        .addAnimation("left_leg", rot(
            r(0.0f, -27.5f, 0.0f, 0.0f),
            r(0.167f, 0.0f, 0.0f, 0.0f),
            r(0.333f, 57.5f, 0.0f, 0.0f),
            r(0.5f, 20.647f, -14.076f, -5.236f),
            r(0.667f, -27.5f, 0.0f, 0.0f)))
        .addAnimation("left_leg", move(
            m(0.0f, 0.0f, 1.282f, -0.598f),
            m(0.167f, 0.0f, 0.0f, 0.0f),
            m(0.333f, 0.0f, 0.0f, 0.0f),
            m(0.5f, 0.0f, 1.0f, -1.0f),
            m(0.667f, 0.0f, 1.282f, -0.598f)))
        .addAnimation("right_leg", rot(
            r(0.0f, 57.5f, 0.0f, 0.0f),
            r(0.167f, 20.284f, 9.391f, 3.451f),
            r(0.333f, -27.5f, 0.0f, 0.0f),
            r(0.5f, 0.0f, 0.0f, 0.0f),
            r(0.667f, 57.5f, 0.0f, 0.0f)))
        .addAnimation("right_leg", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(0.167f, 0.0f, 1.0f, -1.0f),
            m(0.333f, 0.0f, 1.282f, -0.598f),
            m(0.5f, 0.0f, 0.0f, 0.0f),
            m(0.667f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("root", rot(
            r(0.0f, 0.0f, 0.0f, 2.5f),
            r(0.167f, 0.0f, 0.0f, 0.0f),
            r(0.333f, 0.0f, 0.0f, -0.25f),
            r(0.5f, 0.0f, 0.0f, 0.0f),
            r(0.667f, 0.0f, 0.0f, 2.5f)))
        .addAnimation("root", move(
            m(0.0f, 0.0f, 1.0f, 0.0f),
            m(0.167f, 0.0f, 0.0f, 0.0f),
            m(0.333f, 0.0f, 1.0f, 0.0f),
            m(0.5f, 0.0f, 0.0f, 0.0f),
            m(0.667f, 0.0f, 1.0f, 0.0f)))
        .addAnimation("waist", rot(rl(0.0f, 10.0f, 0.0f, 0.0f)))
        .addAnimation("waist", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(0.167f, 0.0f, -0.5f, 0.0f),
            m(0.333f, 0.0f, 0.0f, 0.0f),
            m(0.5f, 0.0f, -0.5f, 0.0f),
            m(0.667f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("lower_jaw", rot(
            r(0.0f, 15.0f, 0.0f, 0.0f),
            r(0.333f, 10.0f, 0.0f, 0.0f),
            r(0.667f, 15.0f, 0.0f, 0.0f)))
        .addAnimation("sword", rot(
            r(0.0f, 25.0f, 0.0f, 0.0f),
            r(0.167f, 17.5f, 0.0f, 0.0f),
            r(0.333f, 25.0f, 0.0f, 0.0f),
            r(0.5f, 17.5f, 0.0f, 0.0f),
            r(0.667f, 25.0f, 0.0f, 0.0f)))
        .build();
    /**
     * Raises the guard and plays once, since looping is not called. Channels whose last key
     * comes before 1.5 hold that value until the end. The final values must equal the BLOCK pose,
     * or the model snaps when BLOCK takes over. Examples: left_arm ends at rotation -90 and
     * translation (0, 1, -4), buckler at (0, 0, 90) and (-2, -4, 0), sword at 32.5, and
     * left_leg_core at (5, 0, 2.5).
     */
    public static final AnimationDefinition BEGIN_BLOCK = AnimationDefinition.Builder.withLength(1.5f)
        .addAnimation("head", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, 0.0f, 0.0f, -15.0f),
            r(0.75f, 0.0f, -32.5f, 15.0f),
            r(1.167f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("body", rot(
            r(0.5f, 0.0f, 0.0f, 0.0f),
            r(0.75f, 0.0f, 25.0f, 0.0f)))
        .addAnimation("left_arm", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, 0.0f, -30.0f, -20.0f),
            r(0.667f, -35.0f, 0.0f, -35.0f),
            r(1.042f, -97.5f, 0.0f, 0.0f),
            r(1.333f, -90.0f, 0.0f, 0.0f)))
        .addAnimation("left_arm", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(0.25f, 0.0f, 1.0f, 0.0f),
            m(0.667f, -0.611f, -0.128f, 1.966f),
            m(1.042f, 0.0f, 1.0f, -4.0f)))
        .addAnimation("right_arm", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, 0.0f, 0.0f, 20.0f),
            r(0.5f, 0.0f, 0.0f, 20.0f),
            r(0.75f, -10.0f, 67.5f, 0.0f),
            r(1.0f, -10.0f, 67.5f, 0.0f),
            r(1.25f, -10.0f, 67.5f, 0.0f)))
        .addAnimation("right_arm", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(0.25f, -0.342f, -0.94f, -0.12f),
            m(0.5f, 0.342f, 0.94f, 0.0f),
            m(0.75f, 0.0f, 0.0f, 2.0f),
            m(1.0f, 0.0f, 0.0f, 2.0f),
            m(1.25f, 0.0f, 0.0f, 2.0f)))
        .addAnimation("left_leg", rot(rl(0.0f, 0.0f, -7.5f, 0.0f)))
        .addAnimation("right_leg", rot(rl(0.0f, 0.0f, 7.5f, 0.0f)))
        .addAnimation("waist", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, 0.0f, 0.0f, -15.0f),
            r(0.625f, 0.0f, 0.0f, 15.0f),
            r(0.875f, 0.0f, 0.0f, 0.0f),
            r(1.25f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("lower_jaw", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, 7.564f, 7.436f, 0.984f),
            r(0.5f, 0.0f, 0.0f, 0.0f),
            r(0.75f, 7.5f, 0.0f, 0.0f),
            r(1.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("lower_jaw", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(0.25f, 0.0f, -1.0f, 0.0f),
            m(0.5f, 0.0f, 0.0f, 0.0f),
            m(0.75f, 0.0f, -1.0f, 0.0f),
            m(1.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_leg_core", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, 0.0f, 0.0f, -2.5f),
            r(0.75f, 2.5f, 0.0f, 2.5f),
            r(1.125f, 5.0f, 0.0f, 2.5f)))
        .addAnimation("right_leg_core", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, 0.0f, 0.0f, -2.5f),
            r(0.75f, -5.0f, 0.0f, 2.5f),
            r(1.125f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("sword", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.75f, 32.5f, 0.0f, 0.0f),
            r(1.042f, 32.5f, 0.0f, 0.0f)))
        .addAnimation("buckler", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, 0.0f, 0.0f, 0.0f),
            r(0.5f, 0.0f, 0.0f, 90.0f),
            r(0.75f, 0.0f, -17.5f, 90.0f),
            r(1.0f, 0.0f, 0.0f, 90.0f),
            r(1.25f, 0.0f, 5.0f, 90.0f),
            r(1.5f, 0.0f, 0.0f, 90.0f)))
        .addAnimation("buckler", move(
            m(0.0f, 0.0f, 1.0f, 0.0f),
            m(0.25f, 0.0f, 1.0f, 0.0f),
            m(0.5f, -1.0f, -3.0f, 0.0f),
            m(0.75f, -2.0f, -4.0f, 0.0f)))
        .build();
    /**
     * A still guard pose. Every channel has a single key, so the 0.25-second looping length only
     * sets how often the clip restarts and never changes what is drawn. BLOCK_DESTROY and
     * BLOCK_STOP both begin from these exact values; for instance, their first keys put body at
     * (0, 25, 0), sword at 32.5 and buckler at (0, 0, 90) and (-2, -4, 0). Editing a value here
     * needs the same edit in those first keys.
     */
    public static final AnimationDefinition BLOCK = AnimationDefinition.Builder.withLength(0.25f).looping()
        .addAnimation("head", rot(r(0.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("body", rot(r(0.0f, 0.0f, 25.0f, 0.0f)))
        .addAnimation("left_arm", rot(r(0.0f, -90.0f, 0.0f, 0.0f)))
        .addAnimation("left_arm", move(m(0.0f, 0.0f, 1.0f, -4.0f)))
        .addAnimation("right_arm", rot(r(0.0f, -10.0f, 67.5f, 0.0f)))
        .addAnimation("right_arm", move(m(0.0f, 0.0f, 0.0f, 2.0f)))
        .addAnimation("left_leg", rot(rl(0.0f, 0.0f, -7.5f, 0.0f)))
        .addAnimation("right_leg", rot(rl(0.0f, 0.0f, 7.5f, 0.0f)))
        .addAnimation("waist", rot(r(0.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("lower_jaw", rot(r(0.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("lower_jaw", move(m(0.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_leg_core", rot(r(0.0f, 5.0f, 0.0f, 2.5f)))
        .addAnimation("right_leg_core", rot(r(0.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("sword", rot(r(0.0f, 32.5f, 0.0f, 0.0f)))
        .addAnimation("buckler", rot(r(0.0f, 0.0f, 0.0f, 90.0f)))
        .addAnimation("buckler", move(m(0.0f, -2.0f, -4.0f, 0.0f)))
        .build();
    /**
     * Plays once over 1.75 seconds, from the BLOCK pose back to zero on every channel, so whatever
     * plays next starts from the model's unanimated pose. The buckler swings to 47.5 yaw at 0.25
     * and is back at zero by 0.5. The left leg kicks to about -92.7 degrees with a 4-unit offset;
     * its rotation is held until 0.667 and its offset until 1.0, and both return by 1.25.
     * right_leg uses linear keys, so it passes 3.75 degrees at 0.375.
     */
    public static final AnimationDefinition BLOCK_DESTROY = AnimationDefinition.Builder.withLength(1.75f)
        .addAnimation("head", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, -25.5f, -8.5f, 0.0f),
            r(0.667f, -25.5f, -8.5f, 0.0f),
            r(1.083f, 37.5f, 0.0f, 0.0f),
            r(1.75f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("body", rot(
            r(0.0f, 0.0f, 25.0f, 0.0f),
            r(0.25f, 0.0f, -12.5f, 0.0f),
            r(0.5f, 0.0f, -12.5f, 0.0f),
            r(0.75f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_arm", rot(
            r(0.0f, -90.0f, 0.0f, 0.0f),
            r(0.25f, -158.326f, -35.492f, -12.993f),
            r(0.5f, -158.326f, -35.492f, -12.993f),
            r(0.75f, 0.0f, 0.0f, 0.0f),
            r(1.25f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_arm", move(
            m(0.0f, 0.0f, 1.0f, -4.0f),
            m(0.25f, 0.0f, 2.504f, 0.769f),
            m(0.5f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("right_arm", rot(
            r(0.0f, -10.0f, 67.5f, 0.0f),
            r(0.25f, 49.442f, 54.577f, 65.913f),
            r(1.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("right_arm", move(
            m(0.0f, 0.0f, 0.0f, 2.0f),
            m(0.75f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_leg", rot(
            r(0.0f, 0.0f, -7.5f, 0.0f),
            r(0.25f, -92.683f, -22.485f, 0.7f),
            r(0.667f, -92.683f, -22.485f, 0.7f),
            r(1.25f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_leg", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(0.25f, -0.023f, 3.996f, 0.173f),
            m(0.667f, -0.02f, 4.0f, 0.17f),
            m(1.0f, -0.02f, 4.0f, 0.17f),
            m(1.25f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("right_leg", rot(
            rl(0.0f, 0.0f, 7.5f, 0.0f),
            rl(0.75f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("root", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, -15.0f, 0.0f, 0.0f),
            r(1.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("waist", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, -17.5f, -7.5f, 0.0f),
            r(0.625f, -17.5f, -7.5f, 0.0f),
            r(1.042f, 27.5f, 0.0f, 0.0f),
            r(1.75f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("lower_jaw", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, 25.0f, 0.0f, 0.0f),
            r(0.75f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("lower_jaw", move(m(0.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_leg_core", rot(
            r(0.0f, 5.0f, 0.0f, 2.5f),
            r(0.5f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("right_leg_core", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.5f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("sword", rot(
            r(0.0f, 32.5f, 0.0f, 0.0f),
            r(0.75f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("buckler", rot(
            r(0.0f, 0.0f, 0.0f, 90.0f),
            r(0.25f, 0.0f, 47.5f, 90.0f),
            r(0.5f, 0.0f, 0.0f, 0.0f),
            r(0.75f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("buckler", move(
            m(0.0f, -2.0f, -4.0f, 0.0f),
            m(0.25f, -2.0f, -2.525f, -1.351f),
            m(0.5f, 0.0f, 0.0f, 0.0f),
            m(0.75f, 0.0f, 0.0f, 0.0f)))
        .build();
    /**
     * Lowers the guard over 1.75 seconds, starting from the BLOCK pose. The buckler uses the same
     * values as in BLOCK_DESTROY, but at 1.5 times the key times (0.375, 0.75 and 1.125 instead of
     * 0.25, 0.5 and 0.75), so it moves more slowly. Most channels reach zero by 1.125. Sword,
     * however, ends at 7.5 at 1.0, and with no later key it keeps that tilt until the clip ends.
     */
    public static final AnimationDefinition BLOCK_STOP = AnimationDefinition.Builder.withLength(1.75f)
        .addAnimation("head", rot(r(0.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("body", rot(
            r(0.0f, 0.0f, 25.0f, 0.0f),
            r(0.75f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_arm", rot(
            r(0.0f, -90.0f, 0.0f, 0.0f),
            r(0.5f, -107.5f, -40.0f, 0.0f),
            r(1.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_arm", move(
            m(0.0f, 0.0f, 1.0f, -4.0f),
            m(0.5f, -0.193f, 1.954f, -3.77f),
            m(1.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("right_arm", rot(
            r(0.0f, -10.0f, 67.5f, 0.0f),
            r(0.25f, 1.736f, 34.036f, 12.049f),
            r(0.5f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("right_arm", move(
            m(0.0f, 0.0f, 0.0f, 2.0f),
            m(0.5f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_leg", rot(
            r(0.0f, 0.0f, -7.5f, 0.0f),
            r(0.5f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_leg", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(0.25f, 0.0f, 1.0f, 0.0f),
            m(0.5f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("right_leg", rot(
            rl(0.0f, 0.0f, 7.5f, 0.0f),
            rl(0.5f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("root", rot(r(0.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("waist", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, 0.0f, 0.0f, -10.0f),
            r(0.75f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("lower_jaw", rot(r(0.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("lower_jaw", move(m(0.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_leg_core", rot(
            r(0.0f, 5.0f, 0.0f, 2.5f),
            r(0.5f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("right_leg_core", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.5f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("sword", rot(
            r(0.0f, 32.5f, 0.0f, 0.0f),
            r(0.5f, 0.0f, 0.0f, 0.0f),
            r(0.75f, 0.0f, 0.0f, 0.0f),
            r(1.0f, 7.5f, 0.0f, 0.0f)))
        .addAnimation("buckler", rot(
            r(0.0f, 0.0f, 0.0f, 90.0f),
            r(0.375f, 0.0f, 47.5f, 90.0f),
            r(0.75f, 0.0f, 0.0f, 0.0f),
            r(1.125f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("buckler", move(
            m(0.0f, -2.0f, -4.0f, 0.0f),
            m(0.375f, -2.0f, -2.525f, -1.351f),
            m(0.75f, 0.0f, 0.0f, 0.0f),
            m(1.125f, 0.0f, 0.0f, 0.0f)))
        .build();
    /**
     * Plays once over 1.25 seconds, and most channels reach their strike pose by 0.25. body has a
     * single key, so it stays at zero throughout. The legs' last keys are at 0.5, so they keep the
     * lunge stance, such as left_leg at (-12.5, -12.5, 0), until the clip ends. waist's
     * translation is linear: at 0.125 it is exactly halfway, (0.1155, -0.47, 0.126) in m's terms,
     * and from 0.25 on it holds (0.231, -0.94, 0.252).
     */
    public static final AnimationDefinition SLASH = AnimationDefinition.Builder.withLength(1.25f)
        .addAnimation("head", rot(
            r(0.0f, 9.007f, -20.705f, -24.149f),
            r(0.25f, -21.218f, -41.267f, 16.736f),
            r(1.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("body", rot(rl(1.125f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_arm", rot(
            r(0.0f, 0.0f, 0.0f, -25.0f),
            r(0.25f, -65.0f, 0.0f, 0.0f),
            r(0.5f, -65.0f, 0.0f, 0.0f),
            r(1.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("right_arm", rot(
            r(0.0f, -127.5f, 0.0f, 92.5f),
            r(0.25f, -7.87f, 0.0f, 92.5f),
            r(0.5f, -7.87f, 0.0f, 92.5f),
            r(1.125f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("left_leg", rot(
            r(0.0f, -2.5f, -30.0f, 0.0f),
            r(0.25f, -12.5f, -12.5f, 0.0f),
            r(0.5f, -12.5f, -12.5f, 0.0f)))
        .addAnimation("left_leg", move(
            m(0.0f, 1.0f, 0.0f, 1.0f),
            m(0.25f, 1.134f, 0.0f, -1.232f),
            m(0.5f, 1.134f, 0.0f, -1.232f)))
        .addAnimation("right_leg", rot(
            r(0.0f, 12.5f, 15.0f, 0.0f),
            r(0.25f, 17.5f, 15.0f, 0.0f),
            r(0.5f, 17.5f, 15.0f, 0.0f)))
        .addAnimation("right_leg", move(
            m(0.0f, 0.0f, 0.0f, -2.0f),
            m(0.25f, 1.035f, 0.0f, 1.864f),
            m(0.5f, 1.035f, 0.0f, 1.864f)))
        .addAnimation("waist", rot(
            r(0.0f, 4.384f, -29.619f, -11.422f),
            r(0.25f, 20.0f, 42.5f, 0.0f),
            r(1.125f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("waist", move(
            ml(0.0f, 0.0f, 0.0f, 0.0f),
            ml(0.25f, 0.231f, -0.94f, 0.252f)))
        .addAnimation("lower_jaw", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, 22.5f, 0.0f, 0.0f),
            r(0.5f, 22.5f, 0.0f, 0.0f),
            r(0.75f, 22.5f, 0.0f, 0.0f),
            r(1.25f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("lower_jaw", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(0.25f, 0.0f, 0.541f, -1.307f),
            m(0.5f, 0.0f, 0.541f, -1.307f),
            m(0.75f, 0.0f, 0.541f, -1.307f),
            m(1.25f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("sword", rot(
            r(0.0f, -12.5f, 0.0f, 0.0f),
            r(0.25f, 70.83f, 0.0f, 0.0f),
            r(0.5f, 70.83f, 0.0f, 0.0f),
            r(1.125f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("buckler", rot(
            r(0.0f, 0.0f, 0.0f, 0.0f),
            r(0.25f, 0.0f, 0.0f, 32.5f),
            r(1.0f, 0.0f, 0.0f, 0.0f)))
        .addAnimation("buckler", move(
            m(0.0f, 0.0f, 0.0f, 0.0f),
            m(0.25f, -0.537f, -0.843f, 0.0f),
            m(0.5f, -0.537f, -0.843f, 0.0f),
            m(1.0f, 0.0f, 0.0f, 0.0f)))
        .build();

    /**
     * Private so the class is reached only through its static clips and is never instantiated.
     */
    private MedievalSkeletonAnimations() {}
}
