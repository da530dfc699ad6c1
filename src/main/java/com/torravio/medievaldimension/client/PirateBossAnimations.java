/*
 * Defines the pirate boss's keyframe animations as static AnimationDefinition constants: one per
 * boss state, plus a looping idle sway. Each channel is keyed to a model part by name, such as
 * torso, head, right_arm, left_arm_bend or a leg. A channel only moves a part whose name matches.
 * The private helpers build every key. The Rot, Pos and Scale makers turn degrees, positions or
 * scale factors into the vectors Minecraft's animation system expects and tag each key with
 * Catmull-Rom or linear interpolation. rot, move and size wrap those keys into channels for the
 * rotation, position or scale target. PirateBossModel passes each constant to animate together
 * with one of the entity's animation fields every frame.
 */
package com.torravio.medievaldimension.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Keyframe animations for the pirate boss model's parts
 * (torso, head, arms, bent arms and legs).
 */
public final class PirateBossAnimations {
    /**
     * Private and empty, so the class is never instantiated and everything is reached through its
     * static constants.
     */
    private PirateBossAnimations() {
    }

    /**
     * Builds a rotation key from degrees, which KeyframeAnimations.degreeVec converts to radians.
     * The interpolation stored on a key governs the segment that ends at that key. Catmull-Rom
     * also reads the keys on either side, clamped at the ends, so a curve can briefly pass beyond
     * its keyed values.
     */
    private static Keyframe catmullRot(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Rotation key whose incoming segment is a straight line, used for the quick snaps. For
     * example, SKULL's left arm goes from -40 to -95 degrees of x rotation between 0.45 and 0.6 s,
     * so it is at -67.5 at 0.525 s.
     */
    private static Keyframe linearRot(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Position key in model units. posVec turns the three numbers into the vector that the
     * position target adds onto the part's pose.
     */
    private static Keyframe catmullPos(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.posVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Linear position key; every position channel in this class uses this form, so offsets move at
     * constant speed between keys.
     */
    private static Keyframe linearPos(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.posVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Scale key. KeyframeAnimations.scaleVec stores each factor minus one because the scale target
     * adds the vector onto the part's scale. So 1, 1, 1 leaves the part's size unchanged and 1.5
     * grows it by half.
     */
    private static Keyframe catmullScale(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.scaleVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Linear counterpart of the scale key, for channels built with size.
     */
    private static Keyframe linearScale(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.scaleVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Wraps keys into a channel on the scale target. Keys in any channel must be listed in
     * ascending time, because the library finds the current pair of keys by searching the
     * timestamps in order.
     */
    private static AnimationChannel size(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.SCALE, keyframes);
    }

    /**
     * Rotation channel. Its offsets are added to whatever rotation the part already has when the
     * animation runs, not substituted for it.
     */
    private static AnimationChannel rot(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.ROTATION, keyframes);
    }

    /**
     * Position channel; like rotation, its offsets add to the part's existing position.
     */
    private static AnimationChannel move(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.POSITION, keyframes);
    }

    // ---------------------------------------------------------------
    // Idle stance
    // ---------------------------------------------------------------

    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(3.0F)
            .looping()
            .addAnimation("torso", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(1.5F, 0.0F, 4.0F, 2.0F),
                    catmullRot(3.0F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("head", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(1.5F, 4.0F, -5.0F, 0.0F),
                    catmullRot(3.0F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("right_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(1.5F, -5.0F, 0.0F, 4.0F),
                    catmullRot(3.0F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("left_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(1.5F, 3.0F, 0.0F, -6.0F),
                    catmullRot(3.0F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("right_arm_bend", rot(
                    catmullRot(0.0F, -10.0F, 0.0F, 0.0F),
                    catmullRot(1.5F, -15.0F, 0.0F, 0.0F),
                    catmullRot(3.0F, -10.0F, 0.0F, 0.0F)
            ))
            .addAnimation("left_arm_bend", rot(
                    catmullRot(0.0F, -10.0F, 0.0F, 0.0F),
                    catmullRot(1.5F, -5.0F, 0.0F, 0.0F),
                    catmullRot(3.0F, -10.0F, 0.0F, 0.0F)
            ))
            .build();

    // ---------------------------------------------------------------
    // State animations
    // ---------------------------------------------------------------

    public static final AnimationDefinition DRAW = AnimationDefinition.Builder.withLength(3.0F)
            .addAnimation("right_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.4F, -90.0F, -8.0F, 0.0F),
                    catmullRot(2.85F, -92.0F, -8.0F, 0.0F),
                    linearRot(2.95F, -88.0F, -8.0F, 0.0F),
                    catmullRot(3.0F, -88.0F, -8.0F, 0.0F)
            ))
            .addAnimation("left_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.4F, -85.0F, 30.0F, 0.0F),
                    catmullRot(2.85F, -88.0F, 48.0F, 0.0F),
                    linearRot(2.95F, -80.0F, 20.0F, -15.0F),
                    catmullRot(3.0F, -80.0F, 20.0F, -15.0F)
            ))
            .addAnimation("torso", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.4F, 0.0F, -20.0F, 0.0F),
                    catmullRot(2.85F, -3.0F, -25.0F, 0.0F),
                    catmullRot(3.0F, 0.0F, -15.0F, 0.0F)
            ))
            .addAnimation("right_leg", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.4F, -15.0F, 0.0F, 5.0F),
                    catmullRot(3.0F, -15.0F, 0.0F, 5.0F)
            ))
            .addAnimation("left_leg", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.4F, 15.0F, 0.0F, -5.0F),
                    catmullRot(3.0F, 15.0F, 0.0F, -5.0F)
            ))
            .addAnimation("left_arm_bend", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.4F, -100.0F, 0.0F, 0.0F),
                    catmullRot(2.85F, -125.0F, 0.0F, 0.0F),
                    linearRot(2.95F, -20.0F, 0.0F, 0.0F),
                    catmullRot(3.0F, -20.0F, 0.0F, 0.0F)
            ))
            .build();

    /**
     * Same shape as DRAW but longer. DRAW holds its aim to 2.85 s, releases by 2.95 s, and its 3.0
     * s keys repeat the 2.95 s values. COUNTER holds from 0.5 to 3.6 s and releases by 3.7 s, and
     * its 3.75 s keys repeat the 3.7 s values. In both, the torso ends at -15 yaw, not at rest.
     * Values are interpolated as plain numbers, not modulo 360, so left_arm_bend keeps its keys
     * between -180 and 180. right_arm_bend has no key after 0.5 s. The legs reach their stance at
     * 0.5 s, and the 3.75 s keys repeat it.
     */
    public static final AnimationDefinition COUNTER = AnimationDefinition.Builder.withLength(3.75F)
            .addAnimation("right_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.5F, -90.0F, -10.0F, 0.0F),
                    catmullRot(3.6F, -95.0F, -10.0F, 0.0F),
                    linearRot(3.7F, -86.0F, -10.0F, 0.0F),
                    catmullRot(3.75F, -86.0F, -10.0F, 0.0F)
            ))
            .addAnimation("left_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.5F, -85.758F, -2.092F, 2.499F),
                    catmullRot(3.6F, -90.0F, 5.5F, 0.0F),
                    linearRot(3.7F, -78.0F, 15.0F, -20.0F),
                    catmullRot(3.75F, -78.0F, 15.0F, -20.0F)
            ))
            .addAnimation("left_arm", move(
                    // Position stays at 0 throughout.
                    linearPos(0.0F, 0.0F, 0.0F, 0.0F),
                    linearPos(0.5F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("torso", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.5F, -4.0F, -22.0F, 0.0F),
                    catmullRot(3.6F, -10.0F, -30.0F, 0.0F),
                    linearRot(3.7F, 6.0F, -15.0F, 0.0F),
                    catmullRot(3.75F, 6.0F, -15.0F, 0.0F)
            ))
            .addAnimation("head", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(3.6F, -4.0F, 0.0F, 0.0F),
                    catmullRot(3.75F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("right_leg", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.5F, -20.0F, 0.0F, 5.0F),
                    catmullRot(3.75F, -20.0F, 0.0F, 5.0F)
            ))
            .addAnimation("left_leg", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.5F, 20.0F, 0.0F, -5.0F),
                    catmullRot(3.75F, 20.0F, 0.0F, -5.0F)
            ))
            .addAnimation("left_arm_bend", rot(
                    // Raise the bent forearm, hold it, then snap back to -20.
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.25F, -22.97F, 0.0F, 2.81F),
                    catmullRot(0.4F, -83.92F, 0.0F, 4.67F),
                    catmullRot(0.45F, -91.24F, 0.0F, 5.26F),
                    catmullRot(0.5F, -90.0F, 0.0F, 5.0F),
                    catmullRot(3.6F, -122.5F, 0.0F, 0.0F),
                    catmullRot(3.65F, -122.5F, 0.0F, -0.31F),
                    linearRot(3.7F, -20.0F, 0.0F, 0.0F),
                    catmullRot(3.75F, -20.0F, 0.0F, 0.0F)
            ))
            .addAnimation("right_arm_bend", rot(
                    linearRot(0.0F, 0.0F, 0.0F, 0.0F),
                    linearRot(0.5F, 0.0F, 0.0F, -25.0F)
            ))
            .build();

    /**
     * A 1.2 s one-shot throw. The left arm and torso wind up until 0.45 s, then linear keys snap
     * both forward by 0.6 s while the forearm bend straightens from -90 to -5. The arm holds near
     * -90 until 0.85 s, and every channel eases back to zero at 1.2 s. Because the animation does
     * not loop, each channel keeps its last key past its length, so ending on zeros returns the
     * pose to rest. The torso has no 0.85 s key, so it eases from -10 y rotation straight to 0
     * over the last 0.6 s.
     */
    public static final AnimationDefinition SKULL = AnimationDefinition.Builder.withLength(1.2F)
            .addAnimation("left_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.45F, -40.0F, 30.0F, -30.0F),
                    linearRot(0.6F, -95.0F, -5.0F, 0.0F),
                    catmullRot(0.85F, -90.0F, -5.0F, 0.0F),
                    catmullRot(1.2F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("torso", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.45F, -5.0F, 20.0F, 0.0F),
                    linearRot(0.6F, 8.0F, -10.0F, 0.0F),
                    catmullRot(1.2F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("head", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.45F, -10.0F, 0.0F, 0.0F),
                    catmullRot(0.6F, 5.0F, 0.0F, 0.0F),
                    catmullRot(1.2F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("right_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.45F, 10.0F, 0.0F, 15.0F),
                    catmullRot(1.2F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("left_arm_bend", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.45F, -90.0F, 0.0F, 0.0F),
                    linearRot(0.6F, -5.0F, 0.0F, 0.0F),
                    catmullRot(0.85F, -5.0F, 0.0F, 0.0F),
                    catmullRot(1.2F, 0.0F, 0.0F, 0.0F)
            ))
            .build();

    /**
     * Raises both arms overhead over 1.1 s and drops them back to rest by 1.5 s. The left arm
     * reaches -186.246 at 1.1 s, so its 1.1 to 1.5 s segment interpolates all the way to 0,
     * sweeping the full 186 degrees rather than taking a short turn. Two equal keys do not give a
     * flat hold under Catmull-Rom. The torso's -5.5 keys at 0.6 and 1.1 s sit between zero
     * neighbours, so the torso dips to about -6.19 at 0.85 s. Both forearm bends share identical
     * keys.
     */
    public static final AnimationDefinition SUMMON = AnimationDefinition.Builder.withLength(1.5F)
            .addAnimation("right_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.6F, -169.271F, -10.546F, -19.007F),
                    catmullRot(1.1F, -172.947F, -13.272F, -36.679F),
                    catmullRot(1.5F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("left_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.6F, -167.947F, -3.528F, 28.457F),
                    catmullRot(1.1F, -186.246F, -19.038F, 46.452F),
                    catmullRot(1.5F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("head", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.6F, -25.0F, 0.0F, 0.0F),
                    catmullRot(1.1F, -30.0F, 0.0F, 0.0F),
                    catmullRot(1.5F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("torso", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.6F, -5.5F, 0.0F, 0.0F),
                    catmullRot(1.1F, -5.5F, 0.0F, 0.0F),
                    catmullRot(1.5F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("right_arm_bend", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.6F, -25.0F, 0.0F, 0.0F),
                    catmullRot(1.1F, -30.0F, 0.0F, 0.0F),
                    catmullRot(1.5F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("left_arm_bend", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.6F, -25.0F, 0.0F, 0.0F),
                    catmullRot(1.1F, -30.0F, 0.0F, 0.0F),
                    catmullRot(1.5F, 0.0F, 0.0F, 0.0F)
            ))
            .build();

    /**
     * Takes each of six parts from rest to an end pose in 0.8 s with two keys per channel: arms at
     * -40 x and ±50 z, head -20, torso -10, both bends -40. With only two keys, Catmull-Rom reuses
     * the end keys as neighbours. That gives an ease-in, ease-out curve that is exactly halfway at
     * mid-time; for example, the right arm's x is -20 at 0.4 s. The channels hold their final keys
     * past 0.8 s.
     */
    public static final AnimationDefinition FADE_OUT = AnimationDefinition.Builder.withLength(0.8F)
            .addAnimation("right_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.8F, -40.0F, 0.0F, 50.0F)
            ))
            .addAnimation("left_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.8F, -40.0F, 0.0F, -50.0F)
            ))
            .addAnimation("head", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.8F, -20.0F, 0.0F, 0.0F)
            ))
            .addAnimation("torso", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.8F, -10.0F, 0.0F, 0.0F)
            ))
            .addAnimation("right_arm_bend", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.8F, -40.0F, 0.0F, 0.0F)
            ))
            .addAnimation("left_arm_bend", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.8F, -40.0F, 0.0F, 0.0F)
            ))
            .build();

    /**
     * Reverse of FADE_OUT in 0.7 s. Each channel starts at exactly the value FADE_OUT ends on and
     * eases back to zero, so playing this right after FADE_OUT has no jump in any of the six
     * parts. The same midpoint rule applies: at 0.35 s the head is at -10.
     */
    public static final AnimationDefinition FADE_IN = AnimationDefinition.Builder.withLength(0.7F)
            .addAnimation("right_arm", rot(
                    catmullRot(0.0F, -40.0F, 0.0F, 50.0F),
                    catmullRot(0.7F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("left_arm", rot(
                    catmullRot(0.0F, -40.0F, 0.0F, -50.0F),
                    catmullRot(0.7F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("head", rot(
                    catmullRot(0.0F, -20.0F, 0.0F, 0.0F),
                    catmullRot(0.7F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("torso", rot(
                    catmullRot(0.0F, -10.0F, 0.0F, 0.0F),
                    catmullRot(0.7F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("right_arm_bend", rot(
                    catmullRot(0.0F, -40.0F, 0.0F, 0.0F),
                    catmullRot(0.7F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("left_arm_bend", rot(
                    catmullRot(0.0F, -40.0F, 0.0F, 0.0F),
                    catmullRot(0.7F, 0.0F, 0.0F, 0.0F)
            ))
            .build();

    /**
     * A 3 s collapse whose keys all end by 1.65 s, after which each channel holds its last key.
     * The head spins a full 360 degrees on x, which matches its start angle visually but not
     * numerically. Meanwhile, linear position keys carry the head to an offset of (0, -23, -18).
     * The arms turn to ±82.5 on z with 22.5 on x and drop to -21 on y, rebounding to -19 at 0.9 s
     * before settling at 0.95 s. The right arm's z reaches only 20 at 0.55 s against the left
     * arm's -32.5. The torso and leg channels have a single zero key, so they add no offset at any
     * time.
     */
    public static final AnimationDefinition DEATH = AnimationDefinition.Builder.withLength(3.0F)
            .addAnimation("torso", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("torso", move(
                    linearPos(0.0F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("head", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.6F, 42.5F, 0.0F, 0.0F),
                    catmullRot(0.75F, 55.0F, 0.0F, 0.0F),
                    catmullRot(0.9F, 112.5F, 0.0F, 0.0F),
                    catmullRot(1.05F, 157.5F, 0.0F, 0.0F),
                    catmullRot(1.2F, 192.5F, 0.0F, 0.0F),
                    catmullRot(1.35F, 242.5F, 0.0F, 0.0F),
                    catmullRot(1.5F, 300.0F, 0.0F, 0.0F),
                    catmullRot(1.65F, 360.0F, 0.0F, 0.0F)
            ))
            .addAnimation("head", move(
                    linearPos(0.0F, 0.0F, 0.0F, 0.0F),
                    linearPos(0.6F, 0.0F, 1.0F, -4.0F),
                    linearPos(0.75F, 0.0F, -3.0F, -7.0F),
                    linearPos(0.9F, 0.0F, -9.0F, -7.0F),
                    linearPos(1.05F, 0.0F, -13.0F, -7.0F),
                    linearPos(1.2F, 0.0F, -14.0F, -10.0F),
                    linearPos(1.35F, 0.0F, -13.0F, -13.0F),
                    linearPos(1.5F, 0.0F, -19.0F, -16.0F),
                    linearPos(1.65F, 0.0F, -23.0F, -18.0F)
            ))
            .addAnimation("left_leg", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("left_leg", move(
                    linearPos(0.0F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("right_leg", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("right_leg", move(
                    linearPos(0.0F, 0.0F, 0.0F, 0.0F)
            ))
            .addAnimation("right_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.55F, 0.0F, 0.0F, 20.0F),
                    catmullRot(0.85F, 0.0F, 0.0F, 70.0F),
                    catmullRot(0.9F, 22.5F, 0.0F, 82.5F),
                    catmullRot(0.95F, 22.5F, 0.0F, 82.5F)
            ))
            .addAnimation("right_arm", move(
                    linearPos(0.0F, 0.0F, 0.0F, 0.0F),
                    linearPos(0.55F, 2.0F, -6.0F, 0.0F),
                    linearPos(0.85F, 2.0F, -21.0F, 0.0F),
                    linearPos(0.9F, 2.0F, -19.0F, 0.0F),
                    linearPos(0.95F, 2.0F, -21.0F, 0.0F)
            ))
            .addAnimation("left_arm", rot(
                    catmullRot(0.0F, 0.0F, 0.0F, 0.0F),
                    catmullRot(0.55F, 0.0F, 0.0F, -32.5F),
                    catmullRot(0.85F, 0.0F, 0.0F, -70.0F),
                    catmullRot(0.9F, 22.5F, 0.0F, -82.5F),
                    catmullRot(0.95F, 22.5F, 0.0F, -82.5F)
            ))
            .addAnimation("left_arm", move(
                    linearPos(0.0F, 0.0F, 0.0F, 0.0F),
                    linearPos(0.55F, -2.0F, -6.0F, 0.0F),
                    linearPos(0.85F, -2.0F, -21.0F, 0.0F),
                    linearPos(0.9F, -2.0F, -19.0F, 0.0F),
                    linearPos(0.95F, -2.0F, -21.0F, 0.0F)
            ))
            .build();
}
