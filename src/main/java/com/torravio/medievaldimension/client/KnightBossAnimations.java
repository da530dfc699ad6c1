/*
 * Defines the knight boss's keyframed poses as static, immutable AnimationDefinition constants for
 * client-side rendering: idle, slash, smash, spin, bash, block and death. Short factory helpers
 * build each Keyframe from a time in seconds and an x, y, z triple, choosing the vector kind
 * (rotation in degrees, position or scale) and the interpolation. The channel helpers wrap
 * keyframe lists into rotation, position or scale channels, which the builder attaches to named
 * model parts. A model that plays these constants must have parts with matching names such as
 * torso, right_arm, right_item and left_leg_bend.
 */
package com.torravio.medievaldimension.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Holds only static constants and private builders, so every definition is built once when the
 * class is first loaded and then shared by every renderer that reads it.
 */
public final class KnightBossAnimations {
    /**
     * The private constructor stops instantiation; all access goes through the static fields.
     */
    private KnightBossAnimations() {
    }

    /**
     * Builds a rotation keyframe from angles in degrees, which degreeVec converts for the
     * animation system, using Catmull-Rom so the curve passes smoothly through neighbouring keys.
     * When the game evaluates a channel, the interpolation of the later keyframe of a pair decides
     * how that segment is blended. So this helper shapes the stretch leading into the key it
     * creates.
     */
    private static Keyframe r(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Same as r but linear: the segment ending at this key moves at constant speed with no easing.
     * The definitions below use it on strike frames so the motion into the impact is sharp. In
     * SLASH, the right arm goes from -130 to -60 degrees on x between 0.35 and 0.45 seconds, about
     * 700 degrees per second.
     */
    private static Keyframe rl(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Builds a position keyframe with Catmull-Rom blending. The values are offsets in model units
     * applied on top of the part's rest position, so zero means no displacement.
     */
    private static Keyframe m(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.posVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Linear variant of m, used where a body drop should land abruptly at the impact time rather
     * than ease in.
     */
    private static Keyframe ml(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.posVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Builds a scale keyframe with Catmull-Rom blending; the arguments are scale factors for each
     * axis as passed to scaleVec.
     */
    private static Keyframe s(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.scaleVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Linear variant of s for scale channels.
     */
    private static Keyframe sl(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.scaleVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Wraps keyframes into a channel that drives the part's scale. Keyframes in any channel must
     * be given in ascending time order, because lookup during playback searches by timestamp.
     */
    private static AnimationChannel size(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.SCALE, keyframes);
    }

    /**
     * Wraps keyframes into a rotation channel. The same part may also receive a position channel
     * in the same definition, as torso and the legs do in SMASH, and the two are applied
     * independently.
     */
    private static AnimationChannel rot(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.ROTATION, keyframes);
    }

    /**
     * Wraps keyframes into a position channel, translating a part by offsets from its rest pose.
     */
    private static AnimationChannel move(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.POSITION, keyframes);
    }

    /**
     * A 3-second looping cycle in which every channel starts and ends on identical keys, so the
     * wrap from 3.0 back to 0.0 shows no jump. Both torso and torso_bend tilt 2 degrees at 1.5
     * seconds, adding to a combined lean. The right and left arms mirror their z roll, +2 and -2
     * degrees, so the sway stays symmetric. The elbow channels never return to zero, resting at -5
     * degrees and flexing to -10 and -8, so the arms stay bent throughout.
     */
    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(3.0F).looping()
            // Torso gently leans forward and back
            .addAnimation("torso", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(1.5F, 2.0F, 0.0F, 0.0F),
                    r(3.0F, 0.0F, 0.0F, 0.0F)))
            // Head nods slightly
            .addAnimation("head", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(1.5F, 3.0F, 0.0F, 0.0F),
                    r(3.0F, 0.0F, 0.0F, 0.0F)))
            // Arms hang loosely with a subtle counter-sway
            .addAnimation("right_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(1.5F, -4.0F, 0.0F, 2.0F),
                    r(3.0F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(1.5F, -3.0F, 0.0F, -2.0F),
                    r(3.0F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("torso_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(1.5F, 2.0F, 0.0F, 0.0F),
                    r(3.0F, 0.0F, 0.0F, 0.0F)))
            // Right elbow stays slightly bent and flexes a little more mid-cycle
            .addAnimation("right_arm_bend", rot(
                    r(0.0F, -5.0F, 0.0F, 0.0F),
                    r(1.5F, -10.0F, 0.0F, 0.0F),
                    r(3.0F, -5.0F, 0.0F, 0.0F)))
            // Left elbow stays slightly bent and flexes a little more mid-cycle
            .addAnimation("left_arm_bend", rot(
                    r(0.0F, -5.0F, 0.0F, 0.0F),
                    r(1.5F, -8.0F, 0.0F, 0.0F),
                    r(3.0F, -5.0F, 0.0F, 0.0F)))
            .build();

    /**
     * A one-second non-looping strike with four phases: wind-up to 0.35 seconds, a linear cut to
     * 0.45, a follow-through held near 0.6, and an eased return to zero at 1.0. The arm, item,
     * torso, elbow and torso_bend channels all share those exact timestamps, so the linear segment
     * hits every part at once. The legs have a single peak at 0.45, meeting the impact frame and
     * then easing back. The torso's y rotation goes from +25 to -30 degrees, and torso_bend adds
     * +12 to -12, for a total twist of about 79 degrees in 0.1 seconds.
     */
    public static final AnimationDefinition SLASH = AnimationDefinition.Builder.withLength(1.0F)
            // Right arm swings up back then forward in wide diagonal slash
            .addAnimation("right_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.35F, -130.0F, 35.0F, 15.0F),
                    rl(0.45F, -60.0F, -45.0F, -10.0F),
                    r(0.6F, -30.0F, -50.0F, -5.0F),
                    r(1.0F, 0.0F, 0.0F, 0.0F)))
            // Held item follows the swing
            .addAnimation("right_item", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.35F, -30.0F, 0.0F, 35.0F),
                    rl(0.45F, 25.0F, 0.0F, -20.0F),
                    r(0.6F, 15.0F, 0.0F, -15.0F),
                    r(1.0F, 0.0F, 0.0F, 0.0F)))
            // Torso twists back then turns the other way following the swing
            .addAnimation("torso", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.35F, 0.0F, 25.0F, 0.0F),
                    rl(0.45F, 0.0F, -30.0F, 0.0F),
                    r(0.6F, 0.0F, -30.0F, 0.0F),
                    r(1.0F, 0.0F, 0.0F, 0.0F)))
            // Left arm raises for balance
            .addAnimation("left_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.35F, 10.0F, 0.0F, -10.0F),
                    r(0.6F, -10.0F, 0.0F, 5.0F),
                    r(1.0F, 0.0F, 0.0F, 0.0F)))
            // Right leg steps forward into swing
            .addAnimation("right_leg", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.45F, -20.0F, 0.0F, 0.0F),
                    r(1.0F, 0.0F, 0.0F, 0.0F)))
            // Left leg drives back for power
            .addAnimation("left_leg", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.45F, 15.0F, 0.0F, 0.0F),
                    r(1.0F, 0.0F, 0.0F, 0.0F)))
            // Arm elbow extends sharply during the strike
            .addAnimation("right_arm_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.35F, -75.0F, 0.0F, 0.0F),
                    rl(0.45F, -5.0F, 0.0F, 0.0F),
                    r(0.6F, -15.0F, 0.0F, 0.0F),
                    r(1.0F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("torso_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.35F, 0.0F, 12.0F, 0.0F),
                    rl(0.45F, 0.0F, -12.0F, 0.0F),
                    r(0.6F, 0.0F, -10.0F, 0.0F),
                    r(1.0F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_leg_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.45F, 25.0F, 0.0F, 0.0F),
                    r(1.0F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_leg_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.45F, 10.0F, 0.0F, 0.0F),
                    r(1.0F, 0.0F, 0.0F, 0.0F)))
            .build();

    /**
     * A 1.8-second overhead slam. The arm climbs to -175 degrees by 0.70 seconds, then drops
     * linearly to -55 by 0.90, holds until 1.35 and eases back to zero. The item rotates linearly
     * from 0 to -720 degrees between 0.10 and 0.65 seconds, two full turns at about 1309 degrees
     * per second. It then recoils to -680 at impact and ends at -720, which matches its starting
     * orientation, so it shows no visible snap when the animation stops. The torso and both legs
     * share the same -1.5 position keys at the same times, so the whole body drops together on
     * impact. The knee channels hold 45 and 40 degrees while it stays down.
     */
    public static final AnimationDefinition SMASH = AnimationDefinition.Builder.withLength(1.8F)
            // Right arm rises high overhead then slams down
            .addAnimation("right_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.30F, -100.0F, 0.0F, 0.0F),
                    r(0.70F, -175.0F, 0.0F, 0.0F),
                    rl(0.90F, -55.0F, 0.0F, 0.0F),
                    r(1.35F, -55.0F, 0.0F, 0.0F),
                    r(1.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_item", rot(
                    rl(0.0F, 0.0F, 0.0F, 0.0F),
                    rl(0.10F, 0.0F, 0.0F, 0.0F),
                    rl(0.65F, -720.0F, 0.0F, 0.0F),
                    rl(0.90F, -680.0F, 0.0F, 0.0F),
                    r(1.35F, -680.0F, 0.0F, 0.0F),
                    r(1.80F, -720.0F, 0.0F, 0.0F)))
            .addAnimation("left_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.70F, 20.0F, 0.0F, -20.0F),
                    rl(0.90F, -10.0F, 0.0F, -10.0F),
                    r(1.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("torso", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.70F, -12.0F, 0.0F, 0.0F),
                    rl(0.90F, 28.0F, 0.0F, 0.0F),
                    r(1.35F, 25.0F, 0.0F, 0.0F),
                    r(1.80F, 0.0F, 0.0F, 0.0F)))
            // Torso drops down on impact
            .addAnimation("torso", move(
                    m(0.0F, 0.0F, 0.0F, 0.0F),
                    ml(0.90F, 0.0F, -1.5F, 0.0F),
                    m(1.35F, 0.0F, -1.5F, 0.0F),
                    m(1.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("head", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.70F, 8.0F, 0.0F, 0.0F),
                    r(0.90F, -18.0F, 0.0F, 0.0F),
                    r(1.80F, 0.0F, 0.0F, 0.0F)))
            // Right leg plants forward into the downstomp
            .addAnimation("right_leg", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.90F, -25.0F, 0.0F, 0.0F),
                    r(1.35F, -25.0F, 0.0F, 0.0F),
                    r(1.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_leg", move(
                    m(0.0F, 0.0F, 0.0F, 0.0F),
                    ml(0.90F, 0.0F, -1.5F, 0.0F),
                    m(1.35F, 0.0F, -1.5F, 0.0F),
                    m(1.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_leg", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.90F, 20.0F, 0.0F, 0.0F),
                    r(1.35F, 20.0F, 0.0F, 0.0F),
                    r(1.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_leg", move(
                    m(0.0F, 0.0F, 0.0F, 0.0F),
                    ml(0.90F, 0.0F, -1.5F, 0.0F),
                    m(1.35F, 0.0F, -1.5F, 0.0F),
                    m(1.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_arm_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.30F, -60.0F, 0.0F, 0.0F),
                    r(0.70F, -50.0F, 0.0F, 0.0F),
                    rl(0.90F, -5.0F, 0.0F, 0.0F),
                    r(1.35F, -10.0F, 0.0F, 0.0F),
                    r(1.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("torso_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.70F, -10.0F, 0.0F, 0.0F),
                    rl(0.90F, 15.0F, 0.0F, 0.0F),
                    r(1.35F, 12.0F, 0.0F, 0.0F),
                    r(1.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_leg_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.90F, 45.0F, 0.0F, 0.0F),
                    r(1.35F, 45.0F, 0.0F, 0.0F),
                    r(1.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_leg_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.90F, 40.0F, 0.0F, 0.0F),
                    r(1.35F, 40.0F, 0.0F, 0.0F),
                    r(1.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_arm_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.70F, -40.0F, 0.0F, 0.0F),
                    r(0.90F, -20.0F, 0.0F, 0.0F),
                    r(1.80F, 0.0F, 0.0F, 0.0F)))
            .build();

    /**
     * A 1.4-second pose with three phases: eased into a stance by 0.30 seconds, held with
     * identical keys until 1.15, and released by 1.40. Every channel uses those four timestamps,
     * so all parts enter and leave the pose together. The torso and both legs share a -0.5
     * position offset, keeping the body aligned while it lowers. The leg z rolls of +10 and -10
     * degrees mirror each other, as do the two equal 25-degree knee bends.
     */
    public static final AnimationDefinition SPIN = AnimationDefinition.Builder.withLength(1.4F)
            // Arms spread out for the spin
            .addAnimation("right_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.30F, 20.0F, 0.0F, 90.0F),
                    r(1.15F, 20.0F, 0.0F, 90.0F),
                    r(1.40F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_item", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.30F, 90.0F, 0.0F, 0.0F),
                    r(1.15F, 90.0F, 0.0F, 0.0F),
                    r(1.40F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.30F, 10.0F, 0.0F, -20.0F),
                    r(1.15F, 10.0F, 0.0F, -20.0F),
                    r(1.40F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("torso", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.30F, -5.0F, 0.0F, 0.0F),
                    r(1.15F, -5.0F, 0.0F, 0.0F),
                    r(1.40F, 0.0F, 0.0F, 0.0F)))
            // Torso dips during spin
            .addAnimation("torso", move(
                    m(0.0F, 0.0F, 0.0F, 0.0F),
                    m(0.30F, 0.0F, -0.5F, 0.0F),
                    m(1.15F, 0.0F, -0.5F, 0.0F),
                    m(1.40F, 0.0F, 0.0F, 0.0F)))
            // Legs brace in wide stance
            .addAnimation("right_leg", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.30F, 0.0F, 0.0F, 10.0F),
                    r(1.15F, 0.0F, 0.0F, 10.0F),
                    r(1.40F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_leg", move(
                    m(0.0F, 0.0F, 0.0F, 0.0F),
                    m(0.30F, 0.0F, -0.5F, 0.0F),
                    m(1.15F, 0.0F, -0.5F, 0.0F),
                    m(1.40F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_leg", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.30F, 0.0F, 0.0F, -10.0F),
                    r(1.15F, 0.0F, 0.0F, -10.0F),
                    r(1.40F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_leg", move(
                    m(0.0F, 0.0F, 0.0F, 0.0F),
                    m(0.30F, 0.0F, -0.5F, 0.0F),
                    m(1.15F, 0.0F, -0.5F, 0.0F),
                    m(1.40F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_leg_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.30F, 25.0F, 0.0F, 0.0F),
                    r(1.15F, 25.0F, 0.0F, 0.0F),
                    r(1.40F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_leg_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.30F, 25.0F, 0.0F, 0.0F),
                    r(1.15F, 25.0F, 0.0F, 0.0F),
                    r(1.40F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_arm_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.30F, -40.0F, 0.0F, 0.0F),
                    r(1.15F, -40.0F, 0.0F, 0.0F),
                    r(1.40F, 0.0F, 0.0F, 0.0F)))
            .build();

    /**
     * An 0.8-second left-handed punch. The arm winds up to -40 degrees by 0.20 seconds, then
     * thrusts linearly to -85 by 0.35. Its position channel first pulls it 2 units along z, then
     * pushes it to -3, so the travel is 5 units within the same 0.15 seconds. The elbow
     * straightens linearly from -80 to -5 on that same frame, and the torso swings its y rotation
     * from +20 to -20. The right arm and the legs each have a single peak at 0.35, the impact
     * time, before all channels ease back to zero by 0.80.
     */
    public static final AnimationDefinition BASH = AnimationDefinition.Builder.withLength(0.8F)
            // Left arm shield punches forward
            .addAnimation("left_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.20F, -40.0F, 30.0F, 0.0F),
                    rl(0.35F, -85.0F, 10.0F, 0.0F),
                    r(0.55F, -80.0F, 10.0F, 0.0F),
                    r(0.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_arm", move(
                    m(0.0F, 0.0F, 0.0F, 0.0F),
                    m(0.20F, 0.0F, 0.0F, 2.0F),
                    m(0.35F, 0.0F, 0.0F, -3.0F),
                    m(0.55F, 0.0F, 0.0F, -3.0F),
                    m(0.80F, 0.0F, 0.0F, 0.0F)))
            // Torso winds up then twists into the bash
            .addAnimation("torso", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.20F, -5.0F, 20.0F, 0.0F),
                    rl(0.35F, 10.0F, -20.0F, 0.0F),
                    r(0.80F, 0.0F, 0.0F, 0.0F)))
            // Right arm braces
            .addAnimation("right_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.35F, 20.0F, 0.0F, 10.0F),
                    r(0.80F, 0.0F, 0.0F, 0.0F)))
            // Left leg steps forward
            .addAnimation("left_leg", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.35F, -25.0F, 0.0F, 0.0F),
                    r(0.80F, 0.0F, 0.0F, 0.0F)))
            // Left arm elbow extends hard on punch
            .addAnimation("left_arm_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.20F, -80.0F, 0.0F, 0.0F),
                    rl(0.35F, -5.0F, 0.0F, 0.0F),
                    r(0.55F, -5.0F, 0.0F, 0.0F),
                    r(0.80F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_leg_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.35F, 20.0F, 0.0F, 0.0F),
                    r(0.80F, 0.0F, 0.0F, 0.0F)))
            .build();

    /**
     * A 1.25-second guard that raises the pose quickly, in 0.15 seconds, holds it unchanged from
     * 0.15 to 1.10 and lowers it in the last 0.15. Each channel uses exactly those four
     * timestamps, so the guard forms and breaks in sync. Changing the hold length means moving the
     * 1.10 key in every channel and the total length together.
     */
    public static final AnimationDefinition BLOCK = AnimationDefinition.Builder.withLength(1.25F)
            // Left arm raises shield up to face
            .addAnimation("left_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.15F, -70.0F, 40.0F, 0.0F),
                    r(1.10F, -70.0F, 40.0F, 0.0F),
                    r(1.25F, 0.0F, 0.0F, 0.0F)))
            // Right arm braces weapon behind shield
            .addAnimation("right_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.15F, 15.0F, 0.0F, 10.0F),
                    r(1.10F, 15.0F, 0.0F, 10.0F),
                    r(1.25F, 0.0F, 0.0F, 0.0F)))
            // Torso braces forward
            .addAnimation("torso", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.15F, 5.0F, 0.0F, 0.0F),
                    r(1.10F, 5.0F, 0.0F, 0.0F),
                    r(1.25F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("head", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.15F, 10.0F, 0.0F, 0.0F),
                    r(1.10F, 10.0F, 0.0F, 0.0F),
                    r(1.25F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_arm_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.15F, -70.0F, 0.0F, 0.0F),
                    r(1.10F, -70.0F, 0.0F, 0.0F),
                    r(1.25F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_leg_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.15F, 15.0F, 0.0F, 0.0F),
                    r(1.10F, 15.0F, 0.0F, 0.0F),
                    r(1.25F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("left_leg_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.15F, 15.0F, 0.0F, 0.0F),
                    r(1.10F, 15.0F, 0.0F, 0.0F),
                    r(1.25F, 0.0F, 0.0F, 0.0F)))
            .build();

    /**
     * A 3-second collapse that does not loop and ends on non-zero keys. Past its length, the last
     * keyframe of each channel stays in effect, so the knight remains slumped. The torso and head
     * first rock back, to -10 and -15 degrees at 0.25 seconds, before pitching forward to 35 and
     * 45 degrees at 3.0. Both knee bends, and the left thigh's -90 degrees, are reached by 1.0
     * seconds and held to the end. The item stays level until 0.60 seconds, then turns 90 degrees
     * by 1.0.
     */
    public static final AnimationDefinition DEATH = AnimationDefinition.Builder.withLength(3.0F)
            // Torso slumps forward
            .addAnimation("torso", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.25F, -10.0F, 0.0F, 0.0F),
                    r(1.0F, 15.0F, 0.0F, 0.0F),
                    r(2.20F, 17.0F, 0.0F, 0.0F),
                    r(3.0F, 35.0F, 0.0F, 0.0F)))
            // Head drops as knight collapses
            .addAnimation("head", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.25F, -15.0F, 0.0F, 0.0F),
                    r(1.0F, 20.0F, 0.0F, 0.0F),
                    r(2.20F, 25.0F, 0.0F, 0.0F),
                    r(3.0F, 45.0F, 0.0F, 0.0F)))
            // Right arm goes limp then out to side
            .addAnimation("right_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.25F, 10.0F, 0.0F, 15.0F),
                    r(1.0F, -10.0F, 0.0F, 5.0F),
                    r(2.20F, -10.0F, 0.0F, 5.0F),
                    r(3.0F, 15.0F, 0.0F, 10.0F)))
            // Item falls with arm
            .addAnimation("right_item", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.60F, 0.0F, 0.0F, 0.0F),
                    r(1.0F, 90.0F, 0.0F, 0.0F),
                    r(3.0F, 90.0F, 0.0F, 0.0F)))
            // Left arm falls limp at side
            .addAnimation("left_arm", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.25F, 10.0F, 0.0F, -15.0F),
                    r(1.0F, 10.0F, 0.0F, -10.0F),
                    r(2.20F, 10.0F, 0.0F, -10.0F),
                    r(3.0F, 30.0F, 0.0F, -5.0F)))
            .addAnimation("left_leg", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.25F, -10.0F, 0.0F, 0.0F),
                    r(1.0F, -90.0F, 0.0F, 0.0F),
                    r(3.0F, -90.0F, 0.0F, 0.0F)))
            // Knees buckle as the knight drops
            .addAnimation("left_leg_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.25F, 5.0F, 0.0F, 0.0F),
                    r(1.0F, 90.0F, 0.0F, 0.0F),
                    r(3.0F, 90.0F, 0.0F, 0.0F)))
            .addAnimation("right_leg", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.25F, 5.0F, 0.0F, 0.0F),
                    r(1.0F, 0.0F, 0.0F, 0.0F),
                    r(3.0F, 0.0F, 0.0F, 0.0F)))
            .addAnimation("right_leg_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(0.25F, 0.0F, 0.0F, 0.0F),
                    r(1.0F, 90.0F, 0.0F, 0.0F),
                    r(3.0F, 90.0F, 0.0F, 0.0F)))
            .addAnimation("right_arm_bend", rot(
                    r(0.0F, 0.0F, 0.0F, 0.0F),
                    r(1.0F, -20.0F, 0.0F, 0.0F),
                    r(3.0F, -25.0F, 0.0F, 0.0F)))
            .build();
}
