/*
 * Builds the sandworm's keyframed animations once, as static constants, from small factory
 * helpers; every animation is played by whatever code drives the model. Each helper turns plain
 * numbers into a Keyframe: rotations in degrees and positions in model pixels, each with smooth
 * (Catmull-Rom) or linear interpolation. The keyframes are grouped into a rotation or position
 * channel, and each channel is attached to a bone by name on a builder with a fixed length in
 * seconds (20 ticks per second, so 2.0 s is 40 ticks). Most sequences hold smooth keys and switch
 * to linear keys for strikes, slams, spins and rapid jitter. Paired jaw bones mirror each other by
 * sign: top and bottom on X, left and right on Y. Tendril bones cycle through ± amplitude corners
 * every 0.2 to 0.25 s with staggered phases. No definition calls looping(), so each one plays
 * through once.
 */
package com.torravio.medievaldimension.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Keyframe animations for the sandworm.
 *
 * All rotation values are in degrees (converted to radians by KeyframeAnimations.degreeVec).
 *
 * Animation names must match the bone names of the sandworm model:
 *   worm, seg1, seg2, seg3, seg4, head,
 *   jaw_top, jaw_bottom, jaw_left, jaw_right,
 *   tendril1, tendril2, tendril3, tendril4
 */
public final class SandwormAnimations {

    /**
     * Private so the class cannot be instantiated; it only holds static animation constants and
     * the static helpers that build them during class initialization.
     */
    private SandwormAnimations() {}

    // ── Helpers ───────────────────────────────────────────────────────────────────

    /** Smooth rotation keyframe. */
    private static Keyframe rotKey(float time, float xDeg, float yDeg, float zDeg) {
        // Wraps degreeVec, which scales each degree value by π/180, in a Catmull-Rom keyframe. In
        // the library's sampler the later key of each segment supplies the interpolation, so this
        // key decides how the motion arrives at it. Catmull-Rom also reads the keys on either
        // side, so a hold between two equal smooth keys can bulge. In LUNGE seg1 (0 at 0.00 s, -14
        // at 1.60 s, -14 at 1.85 s, 25 at 2.05 s), the midpoint of the 1.60–1.85 hold evaluates to
        // about -17.3°, not -14°.
        return new Keyframe(time, KeyframeAnimations.degreeVec(xDeg, yDeg, zDeg),
                AnimationChannel.Interpolations.CATMULLROM);
    }

    /** Linear rotation keyframe. */
    private static Keyframe rotKeyLinear(float time, float xDeg, float yDeg, float zDeg) {
        // A linear key makes the segment ending at this key a straight-line blend that ignores its
        // neighbours, so there is no bulge or overshoot. The timings use this to make quick snaps
        // land exactly. SLAM head goes from -45° at 1.50 s to 35° at 1.70 s, so the midpoint at
        // 1.60 s is exactly -5°. Alternating linear keys such as ±6° roll every 0.15 s give a
        // sharp zig-zag rumble instead of a rounded wave. The library finds segments by searching
        // timestamps, so keys must be given in ascending time order.
        return new Keyframe(time, KeyframeAnimations.degreeVec(xDeg, yDeg, zDeg),
                AnimationChannel.Interpolations.LINEAR);
    }

    /** Smooth position keyframe. xPx/yPx/zPx are in model pixel units (16px = 1 block). */
    private static Keyframe posKey(float time, float xPx, float yPx, float zPx) {
        // posVec negates the Y argument because the model's Y axis points down, so a positive yPx
        // here means upward on screen. For example, the -60 used to start EMERGE below ground is
        // stored internally as +60. Because of the Catmull-Rom curve, the rise from -20 at 0.9 s
        // toward the linear key at 1.2 s is shaped by the surrounding keys, not by a constant
        // speed. Values are offsets added to the bone's rest position, so 0 means the model's own
        // placement.
        return new Keyframe(time, KeyframeAnimations.posVec(xPx, yPx, zPx),
                AnimationChannel.Interpolations.CATMULLROM);
    }

    /** Linear position keyframe. */
    private static Keyframe posKeyLinear(float time, float xPx, float yPx, float zPx) {
        // A linear position key gives a constant-speed move into this key with no overshoot from
        // neighbouring keys. EMERGE uses the smooth-key variant for its linear overshoot point, so
        // that method is what matters when changing how the worm pops out of the ground.
        return new Keyframe(time, KeyframeAnimations.posVec(xPx, yPx, zPx),
                AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Collects keyframes into one rotation track for a single bone; the varargs array is passed
     * straight through in the given order.
     */
    private static AnimationChannel rotChannel(Keyframe... keys) {
        // The ROTATION target applies the sampled vector as a rotation offset on the bone, added
        // to its pose. Before the first key or after the last one, the sampler holds the nearest
        // end value, so a track ending early keeps its final angle until the definition's length
        // runs out. For example, the worm's Y rotation in SWEEP stays at 360° from 3.00 s to 3.40
        // s, which looks the same as 0°.
        return new AnimationChannel(AnimationChannel.Targets.ROTATION, keys);
    }

    /**
     * Collects keyframes into one position track; in this file only the "worm" root bone uses
     * position channels, to sink or raise the whole body.
     */
    private static AnimationChannel posChannel(Keyframe... keys) {
        // The POSITION target adds the sampled pixel offset to the bone's position. Child bones
        // move with the parent, so one channel on "worm" carries the segments, head, jaws and
        // tendrils together. BURROW ends at -60 px, the same depth EMERGE starts from, and DEATH
        // sinks only to -16 px over 3.0 s.
        return new AnimationChannel(AnimationChannel.Targets.POSITION, keys);
    }

    // ── Emerge ────────────────────────────────────────────────────────────────────

    // Worm starts 60px down, rises out of the ground with a head thrust
    public static final AnimationDefinition EMERGE = AnimationDefinition.Builder.withLength(2.0f)
            .addAnimation("worm", posChannel(
                    posKey(0.0f,  0f, -60f, 0f),   // fully underground
                    posKey(0.9f,  0f, -20f, 0f),   // rising
                    posKeyLinear(1.2f, 0f,  6f, 0f), // overshoots above rest height
                    posKey(1.45f, 0f,  0f, 0f),    // settles back down
                    posKey(2.0f,  0f,  0f, 0f)     // rest
            ))
            // Body tilts back as it's raised, then straightens out as it settles above ground
            .addAnimation("seg1", rotChannel(
                    rotKey(0.0f, -10f, 0f, 0f),
                    rotKey(1.3f,   0f, 0f, 0f),
                    rotKey(2.0f,   0f, 0f, 0f)
            ))
            .addAnimation("seg2", rotChannel(
                    rotKey(0.0f, -10f, 0f, 0f),
                    rotKey(1.3f,   0f, 0f, 0f),
                    rotKey(2.0f,   0f, 0f, 0f)
            ))
            .addAnimation("seg3", rotChannel(
                    rotKey(0.0f, -10f, 0f, 0f),
                    rotKey(1.3f,   0f, 0f, 0f),
                    rotKey(2.0f,   0f, 0f, 0f)
            ))
            .addAnimation("seg4", rotChannel(
                    rotKey(0.0f, -10f, 0f, 0f),
                    rotKey(1.3f,   0f, 0f, 0f),
                    rotKey(2.0f,   0f, 0f, 0f)
            ))
            .addAnimation("head", rotChannel(
                    rotKey(0.0f, -30f, 0f, 0f),
                    rotKey(1.2f, -45f, 0f, 0f),   // thrust up out of ground
                    rotKey(1.7f, 0f, 0f, 0f),
                    rotKey(2.0f,   0f, 0f, 0f)
            ))
            // Jaw opens to reveal toothy mouth after breaking surface
            .addAnimation("jaw_top", rotChannel(
                    rotKey(0.0f,  0f, 0f, 0f),
                    rotKey(1.2f, -45f, 0f, 0f),
                    rotKey(1.8f, -15f, 0f, 0f),   // slightly closes to settle
                    rotKey(2.0f,   0f, 0f, 0f)
            ))
            .addAnimation("jaw_bottom", rotChannel(
                    rotKey(0.0f,  0f, 0f, 0f),
                    rotKey(1.2f,  45f, 0f, 0f),
                    rotKey(1.8f,  15f, 0f, 0f),
                    rotKey(2.0f,   0f, 0f, 0f)
            ))
            .addAnimation("jaw_left", rotChannel(
                    rotKey(0.0f,  0f, 0f, 0f),
                    rotKey(1.2f,  0f,-45f, 0f),
                    rotKey(1.8f,  0f,-15f, 0f),
                    rotKey(2.0f,   0f, 0f, 0f)
            ))
            .addAnimation("jaw_right", rotChannel(
                    rotKey(0.0f,  0f, 0f, 0f),
                    rotKey(1.2f,  0f, 45f, 0f),
                    rotKey(1.8f,  0f, 15f, 0f),
                    rotKey(2.0f,   0f, 0f, 0f)
            ))
            // Tendrils whip around as it emerges
            .addAnimation("tendril1", rotChannel(
                    rotKey(0.0f, -20f,-20f, 0f), rotKey(0.25f,  20f, 20f, 0f),
                    rotKey(0.5f, -20f, 20f, 0f), rotKey(0.75f,  20f,-20f, 0f),
                    rotKey(1.0f, -20f, 20f, 0f), rotKey(1.25f,  20f, 20f, 0f),
                    rotKey(1.5f, -20f,-20f, 0f), rotKey(1.75f,  20f, 20f, 0f),
                    rotKey(2.0f, -20f, 20f, 0f)
            ))
            .addAnimation("tendril2", rotChannel(
                    rotKey(0.0f,  20f, 20f, 0f), rotKey(0.25f, -20f, 20f, 0f),
                    rotKey(0.5f,  20f,-20f, 0f), rotKey(0.75f, -20f, 20f, 0f),
                    rotKey(1.0f,  20f, 20f, 0f), rotKey(1.25f, -20f,-20f, 0f),
                    rotKey(1.5f,  20f, 20f, 0f), rotKey(1.75f, -20f, 20f, 0f),
                    rotKey(2.0f,  20f,-20f, 0f)
            ))
            .addAnimation("tendril3", rotChannel(
                    rotKey(0.0f, -20f, 20f, 0f), rotKey(0.25f,  20f,-20f, 0f),
                    rotKey(0.5f, -20f, 20f, 0f), rotKey(0.75f,  20f, 20f, 0f),
                    rotKey(1.0f, -20f,-20f, 0f), rotKey(1.25f,  20f, 20f, 0f),
                    rotKey(1.5f, -20f, 20f, 0f), rotKey(1.75f,  20f,-20f, 0f),
                    rotKey(2.0f, -20f, 20f, 0f)
            ))
            .addAnimation("tendril4", rotChannel(
                    rotKey(0.0f,  20f,-20f, 0f), rotKey(0.25f, -20f, 20f, 0f),
                    rotKey(0.5f,  20f, 20f, 0f), rotKey(0.75f, -20f,-20f, 0f),
                    rotKey(1.0f,  20f, 20f, 0f), rotKey(1.25f, -20f, 20f, 0f),
                    rotKey(1.5f,  20f,-20f, 0f), rotKey(1.75f, -20f, 20f, 0f),
                    rotKey(2.0f,  20f, 20f, 0f)
            ))
            .build();


    // ── Roar ──────────────────────────────────────────────────────────────────────

    // 40 ticks. Head thrusts up and vibrates, jaw wide, body leans back.
    public static final AnimationDefinition ROAR = AnimationDefinition.Builder.withLength(2.0f)
            // Body leans back, more towards the tail
            .addAnimation("seg1", rotChannel(
                    rotKey(0.0f, 0f, 0f, 0f), rotKey(0.4f, 0f, 0f, 0f),
                    rotKey(1.6f, 0f, 0f, 0f), rotKey(2.0f, 0f, 0f, 0f)
            ))
            .addAnimation("seg2", rotChannel(
                    rotKey(0.0f, 0f, 0f, 0f), rotKey(0.4f,-4f, 0f, 0f),
                    rotKey(1.6f,-4f, 0f, 0f), rotKey(2.0f, 0f, 0f, 0f)
            ))
            .addAnimation("seg3", rotChannel(
                    rotKey(0.0f, 0f, 0f, 0f), rotKey(0.4f,-10f, 0f, 0f),
                    rotKey(1.6f, -10f, 0f, 0f), rotKey(2.0f, 0f, 0f, 0f)
            ))
            .addAnimation("seg4", rotChannel(
                    rotKey(0.0f, 0f, 0f, 0f), rotKey(0.4f,-12f, 0f, 0f),
                    rotKey(1.6f, -12f, 0f, 0f), rotKey(2.0f, 0f, 0f, 0f)
            ))
            // Head thrusts up, then vibrates rapidly (linear keys for rumble effect)
            .addAnimation("head", rotChannel(
                    rotKey(0.0f,  0f, 0f, 0f), rotKey(0.4f, -35f, 0f, 0f),
                    rotKeyLinear(0.50f, -35f, 0f, -6f), rotKeyLinear(0.65f, -35f, 0f,  6f),
                    rotKeyLinear(0.80f, -35f, 0f, -6f), rotKeyLinear(0.95f, -35f, 0f,  6f),
                    rotKeyLinear(1.10f, -35f, 0f, -6f), rotKeyLinear(1.25f, -35f, 0f,  6f),
                    rotKeyLinear(1.40f, -35f, 0f, -6f), rotKeyLinear(1.55f, -35f, 0f,  6f),
                    rotKey(1.60f, -35f, 0f, 0f), rotKey(2.0f,   0f, 0f, 0f)
            ))
            // Jaw wide open for most of the animation
            .addAnimation("jaw_top", rotChannel(
                    rotKey(0.0f, 0f, 0f, 0f), rotKey(0.4f, -65f, 0f, 0f),
                    rotKey(1.6f, -65f, 0f, 0f), rotKey(2.0f,   0f, 0f, 0f)
            ))
            .addAnimation("jaw_bottom", rotChannel(
                    rotKey(0.0f, 0f, 0f, 0f), rotKey(0.4f,  65f, 0f, 0f),
                    rotKey(1.6f,  65f, 0f, 0f), rotKey(2.0f,   0f, 0f, 0f)
            ))
            .addAnimation("jaw_left", rotChannel(
                    rotKey(0.0f, 0f, 0f, 0f), rotKey(0.4f,  0f,-65f, 0f),
                    rotKey(1.6f,  0f,-65f, 0f), rotKey(2.0f,   0f, 0f, 0f)
            ))
            .addAnimation("jaw_right", rotChannel(
                    rotKey(0.0f, 0f, 0f, 0f), rotKey(0.4f,  0f, 65f, 0f),
                    rotKey(1.6f,  0f, 65f, 0f), rotKey(2.0f,   0f, 0f, 0f)
            ))
            // Tendrils whip around, alternating across quadrants
            .addAnimation("tendril1", rotChannel(
                    rotKey(0.0f, -35f,-35f, 0f), rotKey(0.2f,  35f, 35f, 0f),
                    rotKey(0.4f, -35f, 35f, 0f), rotKey(0.6f,  35f,-35f, 0f),
                    rotKey(0.8f, -35f, 35f, 0f), rotKey(1.0f,  35f, 35f, 0f),
                    rotKey(1.2f, -35f,-35f, 0f), rotKey(1.4f,  35f, 35f, 0f),
                    rotKey(1.6f, -35f, 35f, 0f), rotKey(1.8f,  35f,-35f, 0f),
                    rotKey(2.0f, -35f, 35f, 0f)
            ))
            .addAnimation("tendril2", rotChannel(
                    rotKey(0.0f,  35f, 35f, 0f), rotKey(0.2f, -35f, 35f, 0f),
                    rotKey(0.4f,  35f,-35f, 0f), rotKey(0.6f, -35f, 35f, 0f),
                    rotKey(0.8f,  35f, 35f, 0f), rotKey(1.0f, -35f,-35f, 0f),
                    rotKey(1.2f,  35f, 35f, 0f), rotKey(1.4f, -35f, 35f, 0f),
                    rotKey(1.6f,  35f,-35f, 0f), rotKey(1.8f, -35f, 35f, 0f),
                    rotKey(2.0f,  35f, 35f, 0f)
            ))
            .addAnimation("tendril3", rotChannel(
                    rotKey(0.0f, -35f, 35f, 0f), rotKey(0.2f,  35f,-35f, 0f),
                    rotKey(0.4f, -35f, 35f, 0f), rotKey(0.6f,  35f, 35f, 0f),
                    rotKey(0.8f, -35f,-35f, 0f), rotKey(1.0f,  35f, 35f, 0f),
                    rotKey(1.2f, -35f, 35f, 0f), rotKey(1.4f,  35f,-35f, 0f),
                    rotKey(1.6f, -35f, 35f, 0f), rotKey(1.8f,  35f, 35f, 0f),
                    rotKey(2.0f, -35f,-35f, 0f)
            ))
            .addAnimation("tendril4", rotChannel(
                    rotKey(0.0f,  35f,-35f, 0f), rotKey(0.2f, -35f, 35f, 0f),
                    rotKey(0.4f,  35f, 35f, 0f), rotKey(0.6f, -35f,-35f, 0f),
                    rotKey(0.8f,  35f, 35f, 0f), rotKey(1.0f, -35f, 35f, 0f),
                    rotKey(1.2f,  35f,-35f, 0f), rotKey(1.4f, -35f, 35f, 0f),
                    rotKey(1.6f,  35f, 35f, 0f), rotKey(1.8f, -35f,-35f, 0f),
                    rotKey(2.0f,  35f, 35f, 0f)
            ))
            .build();


    // ── Lunge ─────────────────────────────────────────────────────────────────────

    // Winds up back, snaps head forward and slams down, recovers. 58 ticks.
    public static final AnimationDefinition LUNGE = AnimationDefinition.Builder.withLength(2.9f)
            // Body leans back during the windup, then swings forward on the strike at 2.05s
            .addAnimation("seg1", rotChannel(
                    rotKey(0.00f,  0f, 0f, 0f), rotKey(1.60f,-14f, 0f, 0f),
                    rotKey(1.85f, -14f, 0f, 0f), rotKeyLinear(2.05f, 25f, 0f, 0f),
                    rotKey(2.25f,  25f, 0f, 0f), rotKey(2.90f,  0f, 0f, 0f)
            ))
            .addAnimation("seg2", rotChannel(
                    rotKey(0.00f,  0f, 0f, 0f), rotKey(1.60f,-16f, 0f, 0f),
                    rotKey(1.85f, -16f, 0f, 0f), rotKeyLinear(2.05f, 28f, 0f, 0f),
                    rotKey(2.25f,  28f, 0f, 0f), rotKey(2.90f,  0f, 0f, 0f)
            ))
            .addAnimation("seg3", rotChannel(
                    rotKey(0.00f,  0f, 0f, 0f), rotKey(1.60f,-18f, 0f, 0f),
                    rotKey(1.85f, -18f, 0f, 0f), rotKeyLinear(2.05f, 30f, 0f, 0f),
                    rotKey(2.25f,  30f, 0f, 0f), rotKey(2.90f,  0f, 0f, 0f)
            ))
            .addAnimation("seg4", rotChannel(
                    rotKey(0.00f,  0f, 0f, 0f), rotKey(1.60f,-20f, 0f, 0f),
                    rotKey(1.85f, -20f, 0f, 0f), rotKeyLinear(2.05f, 30f, 0f, 0f),
                    rotKey(2.25f,  30f, 0f, 0f), rotKey(2.90f,  0f, 0f, 0f)
            ))
            // Head rolls side to side while tilting steadily back to -35°, then whips forward on the strike
            .addAnimation("head", rotChannel(
                    rotKey(0.00f,   0f, 0f,  0f),
                    rotKeyLinear(0.30f,   0.000f, 0f, -5f), rotKeyLinear(0.40f,  -2.692f, 0f,  5f),
                    rotKeyLinear(0.50f,  -5.385f, 0f, -5f), rotKeyLinear(0.60f,  -8.077f, 0f,  5f),
                    rotKeyLinear(0.70f, -10.769f, 0f, -5f), rotKeyLinear(0.80f, -13.462f, 0f,  5f),
                    rotKeyLinear(0.90f, -16.154f, 0f, -5f), rotKeyLinear(1.00f, -18.846f, 0f,  5f),
                    rotKeyLinear(1.10f, -21.538f, 0f, -5f), rotKeyLinear(1.20f, -24.231f, 0f,  5f),
                    rotKeyLinear(1.30f, -26.923f, 0f, -5f), rotKeyLinear(1.40f, -29.615f, 0f,  5f),
                    rotKeyLinear(1.50f, -32.308f, 0f, -5f), rotKeyLinear(1.60f, -35f, 0f,  5f),
                    rotKeyLinear(1.70f, -35f, 0f, -5f), rotKeyLinear(1.80f, -35f, 0f,  5f),
                    rotKeyLinear(2.05f, 20f, 0f, 0f),   // strike
                    rotKey(2.25f,  20f, 0f, 0f), rotKey(2.90f,  0f, 0f, 0f)
            ))
            // Jaw opens wide during the windup, snaps shut on the strike
            .addAnimation("jaw_top", rotChannel(
                    rotKey(0.00f,  0f, 0f, 0f), rotKey(1.60f,-65f, 0f, 0f), rotKey(1.95f,-65f, 0f, 0f),
                    rotKey(2.15f,  8f, 0f, 0f), rotKey(2.40f,  8f, 0f, 0f), rotKey(2.90f,  0f, 0f, 0f)
            ))
            .addAnimation("jaw_bottom", rotChannel(
                    rotKey(0.00f,  0f, 0f, 0f), rotKey(1.60f, 65f, 0f, 0f), rotKey(1.95f, 65f, 0f, 0f),
                    rotKey(2.15f, -8f, 0f, 0f), rotKey(2.40f, -8f, 0f, 0f), rotKey(2.90f,  0f, 0f, 0f)
            ))
            .addAnimation("jaw_left", rotChannel(
                    rotKey(0.00f,  0f, 0f, 0f), rotKey(1.60f,  0f,-65f, 0f), rotKey(1.95f,  0f,-65f, 0f),
                    rotKey(2.15f,  0f, 8f, 0f), rotKey(2.40f,  0f, 8f, 0f), rotKey(2.90f,  0f, 0f, 0f)
            ))
            .addAnimation("jaw_right", rotChannel(
                    rotKey(0.00f,  0f, 0f, 0f), rotKey(1.60f,  0f, 65f, 0f), rotKey(1.95f,  0f, 65f, 0f),
                    rotKey(2.15f,  0f,-8f, 0f), rotKey(2.40f,  0f, -8f, 0f), rotKey(2.90f,  0f, 0f, 0f)
            ))
            // Tendrils wave steadily throughout
            .addAnimation("tendril1", rotChannel(
                    rotKey(0.00f, -15f,-15f, 0f), rotKey(0.25f,  15f, 15f, 0f),
                    rotKey(0.50f, -15f, 15f, 0f), rotKey(0.75f,  15f,-15f, 0f),
                    rotKey(1.00f, -15f, 15f, 0f), rotKey(1.25f,  15f, 15f, 0f),
                    rotKey(1.50f, -15f,-15f, 0f), rotKey(1.75f,  15f, 15f, 0f),
                    rotKey(2.00f, -15f, 15f, 0f), rotKey(2.25f,  15f,-15f, 0f),
                    rotKey(2.50f, -15f, 15f, 0f), rotKey(2.75f,  15f, 15f, 0f)
            ))
            .addAnimation("tendril2", rotChannel(
                    rotKey(0.00f,  15f, 15f, 0f), rotKey(0.25f, -15f, 15f, 0f),
                    rotKey(0.50f,  15f,-15f, 0f), rotKey(0.75f, -15f, 15f, 0f),
                    rotKey(1.00f,  15f, 15f, 0f), rotKey(1.25f, -15f,-15f, 0f),
                    rotKey(1.50f,  15f, 15f, 0f), rotKey(1.75f, -15f, 15f, 0f),
                    rotKey(2.00f,  15f,-15f, 0f), rotKey(2.25f, -15f, 15f, 0f),
                    rotKey(2.50f,  15f, 15f, 0f), rotKey(2.75f, -15f,-15f, 0f)
            ))
            .addAnimation("tendril3", rotChannel(
                    rotKey(0.00f, -15f, 15f, 0f), rotKey(0.25f,  15f,-15f, 0f),
                    rotKey(0.50f, -15f, 15f, 0f), rotKey(0.75f,  15f, 15f, 0f),
                    rotKey(1.00f, -15f,-15f, 0f), rotKey(1.25f,  15f, 15f, 0f),
                    rotKey(1.50f, -15f, 15f, 0f), rotKey(1.75f,  15f,-15f, 0f),
                    rotKey(2.00f, -15f, 15f, 0f), rotKey(2.25f,  15f, 15f, 0f),
                    rotKey(2.50f, -15f,-15f, 0f), rotKey(2.75f,  15f, 15f, 0f)
            ))
            .addAnimation("tendril4", rotChannel(
                    rotKey(0.00f,  15f,-15f, 0f), rotKey(0.25f, -15f, 15f, 0f),
                    rotKey(0.50f,  15f, 15f, 0f), rotKey(0.75f, -15f,-15f, 0f),
                    rotKey(1.00f,  15f, 15f, 0f), rotKey(1.25f, -15f, 15f, 0f),
                    rotKey(1.50f,  15f,-15f, 0f), rotKey(1.75f, -15f, 15f, 0f),
                    rotKey(2.00f,  15f, 15f, 0f), rotKey(2.25f, -15f,-15f, 0f),
                    rotKey(2.50f,  15f, 15f, 0f), rotKey(2.75f, -15f, 15f, 0f)
            ))
            .build();


    // ── Spit — 42 ticks ──────────────────────────────────────────────────────────

    // Coil up, lunge forward and shake as it spits, then recover.
    public static final AnimationDefinition SPIT = AnimationDefinition.Builder.withLength(2.1f)
            .addAnimation("seg1", rotChannel(rotKey(0.00f,0f,0f,0f), rotKey(1.20f,  0f,0f,0f), rotKey(1.45f,   0f,0f,0f), rotKeyLinear(1.55f,  0f,0f,0f), rotKey(2.10f,0f,0f,0f)))
            .addAnimation("seg2", rotChannel(rotKey(0.00f,0f,0f,0f), rotKey(1.20f, -6f,0f,0f), rotKey(1.45f,  -6f,0f,0f), rotKeyLinear(1.55f,  4f,0f,0f), rotKey(2.10f,0f,0f,0f)))
            .addAnimation("seg3", rotChannel(rotKey(0.00f,0f,0f,0f), rotKey(1.20f,-12f,0f,0f), rotKey(1.45f, -12f,0f,0f), rotKeyLinear(1.55f,  8f,0f,0f), rotKey(2.10f,0f,0f,0f)))
            .addAnimation("seg4", rotChannel(rotKey(0.00f,0f,0f,0f), rotKey(1.20f,-14f,0f,0f), rotKey(1.45f, -14f,0f,0f), rotKeyLinear(1.55f, 10f,0f,0f), rotKey(2.10f,0f,0f,0f)))
            // Head tilts back during coil and shakes, then thrusts forward fast on fire
            .addAnimation("head", rotChannel(
                    rotKey(0.00f,  0f,0f,  0f), rotKey(0.80f, -24f,0f, 0f),
                    rotKeyLinear(0.90f, -28f, 0f,-3f), rotKeyLinear(1.00f,-29f, 0f, 3f),
                    rotKeyLinear(1.10f, -30f, 0f,-3f), rotKeyLinear(1.20f,-31f, 0f, 3f),
                    rotKeyLinear(1.30f, -32f, 0f,-3f),
                    rotKey(1.45f, -30f, 0f, 0f),
                    rotKeyLinear(1.55f,  10f, 0f, 0f),   // fast thrust on fire
                    rotKey(2.10f,   0f, 0f, 0f)
            ))
            // Jaw opens before firing, closes after
            .addAnimation("jaw_top", rotChannel(
                    rotKey(0.00f, 0f,0f,0f), rotKey(1.00f,-50f,0f,0f), rotKey(1.45f,-55f,0f,0f),
                    rotKey(1.55f,-75f,0f,0f), rotKey(1.90f,-10f,0f,0f), rotKey(2.10f,0f,0f,0f)
            ))
            .addAnimation("jaw_bottom", rotChannel(
                    rotKey(0.00f,0f,0f,0f), rotKey(1.00f, 50f,0f,0f), rotKey(1.45f, 55f,0f,0f),
                    rotKey(1.55f, 75f,0f,0f), rotKey(1.90f, 10f,0f,0f), rotKey(2.10f,0f,0f,0f)
            ))
            .addAnimation("jaw_left", rotChannel(
                    rotKey(0.00f,0f,0f,0f), rotKey(1.00f,0f,-50f,0f), rotKey(1.45f,0f,-55f,0f),
                    rotKey(1.55f,0f,-75f,0f), rotKey(1.90f,0f,-10f,0f), rotKey(2.10f,0f,0f,0f)
            ))
            .addAnimation("jaw_right", rotChannel(
                    rotKey(0.00f,0f,0f,0f), rotKey(1.00f,0f, 50f,0f), rotKey(1.45f,0f, 55f,0f),
                    rotKey(1.55f,0f, 75f,0f), rotKey(1.90f,0f, 10f,0f), rotKey(2.10f,0f,0f,0f)
            ))
            .build();


    // ── Slam — 48 ticks ──────────────────────────────────────────────────────────

    // Rears back, slams head down into the ground.
    public static final AnimationDefinition SLAM = AnimationDefinition.Builder.withLength(2.4f)
            .addAnimation("seg1", rotChannel(rotKey(0.00f,0f,0f,0f), rotKey(1.40f,-10f,0f,0f), rotKey(1.50f,-10f,0f,0f), rotKeyLinear(1.70f, 30f,0f,0f), rotKey(2.00f, 30f,0f,0f), rotKey(2.40f, 0f,0f,0f)))
            .addAnimation("seg2", rotChannel(rotKey(0.00f,0f,0f,0f), rotKey(1.40f,-14f,0f,0f), rotKey(1.50f,-14f,0f,0f), rotKeyLinear(1.70f, 35f,0f,0f), rotKey(2.00f, 35f,0f,0f), rotKey(2.40f, 0f,0f,0f)))
            .addAnimation("seg3", rotChannel(rotKey(0.00f,0f,0f,0f), rotKey(1.40f,-18f,0f,0f), rotKey(1.50f,-18f,0f,0f), rotKeyLinear(1.70f, 38f,0f,0f), rotKey(2.00f, 38f,0f,0f), rotKey(2.40f, 0f,0f,0f)))
            .addAnimation("seg4", rotChannel(rotKey(0.00f,0f,0f,0f), rotKey(1.40f,-18f,0f,0f), rotKey(1.50f,-18f,0f,0f), rotKeyLinear(1.70f, 40f,0f,0f), rotKey(2.00f, 40f,0f,0f), rotKey(2.40f, 0f,0f,0f)))
            // Fast slam (1.50→1.70), hold on ground, return up
            .addAnimation("head", rotChannel(
                    rotKey(0.00f,  0f,0f,0f), rotKey(1.40f,-45f,0f, 0f),
                    rotKey(1.50f,-45f, 0f,0f), rotKeyLinear(1.70f, 35f, 0f, 0f),   // slam
                    rotKey(2.00f, 35f,0f,0f), rotKey(2.40f, 0f,0f,0f)
            ))
            .addAnimation("jaw_top", rotChannel(
                    rotKey(0.00f,0f,0f,0f), rotKey(1.40f,-35f,0f,0f),
                    rotKey(1.70f,  5f,0f,0f), rotKey(2.40f, 0f,0f,0f)
            ))
            .addAnimation("jaw_bottom", rotChannel(
                    rotKey(0.00f,0f,0f,0f), rotKey(1.40f, 35f,0f,0f),
                    rotKey(1.70f, -5f,0f,0f), rotKey(2.40f, 0f,0f,0f)
            ))
            .addAnimation("jaw_left", rotChannel(
                    rotKey(0.00f,0f,0f,0f), rotKey(1.40f,0f,-35f,0f),
                    rotKey(1.70f,0f,  5f,0f), rotKey(2.40f, 0f,0f,0f)
            ))
            .addAnimation("jaw_right", rotChannel(
                    rotKey(0.00f,0f,0f,0f), rotKey(1.40f,0f, 35f,0f),
                    rotKey(1.70f,0f, -5f,0f), rotKey(2.40f, 0f,0f,0f)
            ))
            .build();


    // ── Sweep — 68 ticks ─────────────────────────────────────────────────────────

    // Wide intimidating sweep: head jitters side to side, then the whole worm spins around.
    public static final AnimationDefinition SWEEP = AnimationDefinition.Builder.withLength(3.4f)
            .addAnimation("seg1", rotChannel(rotKey(0.00f,0f,0f,0f), rotKey(1.00f,-8f,0f,0f),  rotKeyLinear(1.20f, 30f,0f,0f), rotKey(3.00f, 30f,0f,0f), rotKey(3.40f, 0f,0f,0f)))
            .addAnimation("seg2", rotChannel(rotKey(0.00f,0f,0f,0f), rotKey(1.00f,-10f,0f,0f), rotKeyLinear(1.20f, 35f,0f,0f), rotKey(3.00f, 35f,0f,0f), rotKey(3.40f, 0f,0f,0f)))
            .addAnimation("seg3", rotChannel(rotKey(0.00f,0f,0f,0f), rotKey(1.00f,-12f,0f,0f), rotKeyLinear(1.20f, 38f,0f,0f), rotKey(3.00f, 38f,0f,0f), rotKey(3.40f, 0f,0f,0f)))
            .addAnimation("seg4", rotChannel(rotKey(0.00f,0f,0f,0f), rotKey(1.00f,-12f,0f,0f), rotKeyLinear(1.20f, 40f,0f,0f), rotKey(3.00f, 40f,0f,0f), rotKey(3.40f, 0f,0f,0f)))
            // Head tilts back, swings forward, then jitters side-to-side (linear keys)
            .addAnimation("head", rotChannel(
                    rotKey(0.00f,  0f, 0f, 0f), rotKey(1.00f, -35f, 0f,  0f),
                    rotKeyLinear(1.20f, 35f, 0f,  0f),
                    rotKeyLinear(1.30f, 35f, 0f, -4f), rotKeyLinear(1.40f, 35f, 0f,  4f),
                    rotKeyLinear(1.50f, 35f, 0f, -4f), rotKeyLinear(1.60f, 35f, 0f,  4f),
                    rotKeyLinear(1.70f, 35f, 0f, -4f), rotKeyLinear(1.80f, 35f, 0f,  4f),
                    rotKeyLinear(1.90f, 35f, 0f, -4f), rotKeyLinear(2.00f, 35f, 0f,  4f),
                    rotKeyLinear(2.10f, 35f, 0f, -4f),
                    rotKey(3.00f, 35f, 0f, 0f), rotKey(3.40f, 0f, 0f, 0f)
            ))
            // Full 360° Y-axis spin after the head finishes jittering (2.2s → 3.0s).
            .addAnimation("worm", rotChannel(
                    rotKey(0.00f, 0f,   0f, 0f),
                    rotKey(2.20f, 0f,   0f, 0f),
                    rotKeyLinear(3.00f, 0f, 360f, 0f),
                    rotKey(3.40f, 0f, 360f, 0f)
            ))
            .addAnimation("jaw_top", rotChannel(
                    rotKey(0.00f,0f,0f,0f), rotKey(1.00f,-30f,0f,0f),
                    rotKey(1.20f,  5f,0f,0f), rotKey(2.20f,-20f,0f,0f),
                    rotKey(3.00f,-20f,0f,0f), rotKey(3.40f,  0f,0f,0f)
            ))
            .addAnimation("jaw_bottom", rotChannel(
                    rotKey(0.00f,0f,0f,0f), rotKey(1.00f, 30f,0f,0f),
                    rotKey(1.20f, -5f,0f,0f), rotKey(2.20f, 20f,0f,0f),
                    rotKey(3.00f, 20f,0f,0f), rotKey(3.40f,  0f,0f,0f)
            ))
            .addAnimation("jaw_left", rotChannel(
                    rotKey(0.00f,0f,0f,0f), rotKey(1.00f,0f,-30f,0f),
                    rotKey(1.20f,0f,  5f,0f), rotKey(2.20f,0f,-20f,0f),
                    rotKey(3.00f,0f,-20f,0f), rotKey(3.40f,  0f,0f,0f)
            ))
            .addAnimation("jaw_right", rotChannel(
                    rotKey(0.00f,0f,0f,0f), rotKey(1.00f,0f, 30f,0f),
                    rotKey(1.20f,0f, -5f,0f), rotKey(2.20f,0f, 20f,0f),
                    rotKey(3.00f,0f, 20f,0f), rotKey(3.40f,  0f,0f,0f)
            ))
            .build();


    // ── Burrow ───────────────────────────────────────────────────────────────────

    // Sinks back below ground. length=1.0s.
    public static final AnimationDefinition BURROW = AnimationDefinition.Builder.withLength(1.0f)
            .addAnimation("worm", posChannel(
                    posKey(0.0f,  0f,   0f, 0f),
                    posKey(0.3f,  0f,   2f, 0f),
                    posKey(1.0f,  0f, -60f, 0f)   // fully underground
            ))
            .addAnimation("seg1", rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.6f, 20f,0f,0f), rotKey(1.0f, 20f,0f,0f)))
            .addAnimation("seg2", rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.6f, 20f,0f,0f), rotKey(1.0f, 20f,0f,0f)))
            .addAnimation("seg3", rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.6f, 20f,0f,0f), rotKey(1.0f, 20f,0f,0f)))
            .addAnimation("seg4", rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.6f, 20f,0f,0f), rotKey(1.0f, 20f,0f,0f)))
            .addAnimation("head", rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.6f, 40f,0f,0f), rotKey(1.0f, 40f,0f,0f)))
            .addAnimation("jaw_top",    rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.4f,  5f,0f,0f), rotKey(1.0f,  5f,0f,0f)))
            .addAnimation("jaw_bottom", rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.4f, -5f,0f,0f), rotKey(1.0f, -5f,0f,0f)))
            .addAnimation("jaw_left",   rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.4f,  0f,5f,0f), rotKey(1.0f,  0f,5f,0f)))
            .addAnimation("jaw_right",  rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.4f,  0f,-5f,0f),rotKey(1.0f,  0f,-5f,0f)))
            .build();


    // ── Death — 60 ticks ─────────────────────────────────────────────────────────

    // Contorts, then slumps forward as it sinks.
    public static final AnimationDefinition DEATH = AnimationDefinition.Builder.withLength(3.0f)
            // Whole worm sinks downward as it dies
            .addAnimation("worm", posChannel(
                    posKey(0.0f,  0f,   0.0f,  0f),
                    posKey(1.5f,  0f,  -4.0f,  0f),
                    posKey(3.0f,  0f, -16.0f,  0f)
            ))
            // Roll spasms (0-1.5s), then the body slumps forward (1.5-2.2s) and holds
            .addAnimation("seg1", rotChannel(
                    rotKey(0.00f,  0f, 0f, -15f), rotKey(0.25f,  0f, 0f,  15f), rotKey(0.50f,  0f, 0f, -15f),
                    rotKey(0.75f,  0f, 0f,  15f), rotKey(1.00f,  0f, 0f, -15f), rotKey(1.25f,  0f, 0f,  15f),
                    rotKey(1.50f,  0f, 0f,  0f),
                    rotKey(2.20f, 25f, 0f,  0f),
                    rotKey(3.00f, 25f, 0f,  0f)
            ))
            .addAnimation("seg2", rotChannel(
                    rotKey(0.00f,  0f, 0f,  15f), rotKey(0.25f,  0f, 0f, -15f), rotKey(0.50f,  0f, 0f,  15f),
                    rotKey(0.75f,  0f, 0f, -15f), rotKey(1.00f,  0f, 0f,  15f), rotKey(1.25f,  0f, 0f, -15f),
                    rotKey(1.50f,  0f, 0f,  0f),
                    rotKey(2.20f, 25f, 0f,  0f),
                    rotKey(3.00f, 25f, 0f,  0f)
            ))
            .addAnimation("seg3", rotChannel(
                    rotKey(0.00f,  0f, 0f, -15f), rotKey(0.25f,  0f, 0f,  15f), rotKey(0.50f,  0f, 0f, -15f),
                    rotKey(0.75f,  0f, 0f,  15f), rotKey(1.00f,  0f, 0f, -15f), rotKey(1.25f,  0f, 0f,  15f),
                    rotKey(1.50f,  0f, 0f,  0f),
                    rotKey(2.20f, 25f, 0f,  0f),
                    rotKey(3.00f, 25f, 0f,  0f)
            ))
            .addAnimation("seg4", rotChannel(
                    rotKey(0.00f,  0f, 0f,  15f), rotKey(0.25f,  0f, 0f, -15f), rotKey(0.50f,  0f, 0f,  15f),
                    rotKey(0.75f,  0f, 0f, -15f), rotKey(1.00f,  0f, 0f,  15f), rotKey(1.25f,  0f, 0f, -15f),
                    rotKey(1.50f,  0f, 0f,  0f),
                    rotKey(2.20f, 25f, 0f,  0f),
                    rotKey(3.00f, 25f, 0f,  0f)
            ))
            .addAnimation("head", rotChannel(
                    rotKey(0.00f,   0f, 0f,  0f), rotKey(0.25f,   0f, 0f,  20f), rotKey(0.50f,   0f, 0f, -20f),
                    rotKey(0.75f,   0f, 0f,  20f), rotKey(1.00f,   0f, 0f, -20f), rotKey(1.25f,   0f, 0f,  20f),
                    rotKey(2.20f,  30f, 0f,  0f),
                    rotKey(3.00f,  30f, 0f,  0f)
            ))
            .addAnimation("jaw_top",    rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.5f, -50f,0f,0f), rotKey(3.0f, -40f,0f,0f)))
            .addAnimation("jaw_bottom", rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.5f,  50f,0f,0f), rotKey(3.0f,  40f,0f,0f)))
            .addAnimation("jaw_left",   rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.5f,  0f,-50f,0f),rotKey(3.0f,  0f,-40f,0f)))
            .addAnimation("jaw_right",  rotChannel(rotKey(0.0f,0f,0f,0f), rotKey(0.5f,  0f, 50f,0f),rotKey(3.0f,  0f, 40f,0f)))
            // Tendrils thrash throughout
            .addAnimation("tendril1", rotChannel(
                    rotKey(0.00f, -25f,-25f,0f), rotKey(0.25f,  25f, 25f,0f), rotKey(0.50f, -25f, 25f,0f),
                    rotKey(0.75f,  25f,-25f,0f), rotKey(1.00f, -25f, 25f,0f), rotKey(1.25f,  25f, 25f,0f),
                    rotKey(1.50f, -25f,-25f,0f), rotKey(1.75f,  25f, 25f,0f), rotKey(2.00f, -25f, 25f,0f),
                    rotKey(2.25f,  25f,-25f,0f), rotKey(2.50f, -25f, 25f,0f), rotKey(2.75f,  25f, 25f,0f),
                    rotKey(3.00f, -25f,-25f,0f)
            ))
            .addAnimation("tendril2", rotChannel(
                    rotKey(0.00f,  25f, 25f,0f), rotKey(0.25f, -25f, 25f,0f), rotKey(0.50f,  25f,-25f,0f),
                    rotKey(0.75f, -25f, 25f,0f), rotKey(1.00f,  25f, 25f,0f), rotKey(1.25f, -25f,-25f,0f),
                    rotKey(1.50f,  25f, 25f,0f), rotKey(1.75f, -25f, 25f,0f), rotKey(2.00f,  25f,-25f,0f),
                    rotKey(2.25f, -25f, 25f,0f), rotKey(2.50f,  25f, 25f,0f), rotKey(2.75f, -25f,-25f,0f),
                    rotKey(3.00f,  25f, 25f,0f)
            ))
            .addAnimation("tendril3", rotChannel(
                    rotKey(0.00f, -25f, 25f,0f), rotKey(0.25f,  25f,-25f,0f), rotKey(0.50f, -25f, 25f,0f),
                    rotKey(0.75f,  25f, 25f,0f), rotKey(1.00f, -25f,-25f,0f), rotKey(1.25f,  25f, 25f,0f),
                    rotKey(1.50f, -25f, 25f,0f), rotKey(1.75f,  25f,-25f,0f), rotKey(2.00f, -25f, 25f,0f),
                    rotKey(2.25f,  25f, 25f,0f), rotKey(2.50f, -25f,-25f,0f), rotKey(2.75f,  25f, 25f,0f),
                    rotKey(3.00f, -25f, 25f,0f)
            ))
            .addAnimation("tendril4", rotChannel(
                    rotKey(0.00f,  25f,-25f,0f), rotKey(0.25f, -25f, 25f,0f), rotKey(0.50f,  25f, 25f,0f),
                    rotKey(0.75f, -25f,-25f,0f), rotKey(1.00f,  25f, 25f,0f), rotKey(1.25f, -25f, 25f,0f),
                    rotKey(1.50f,  25f,-25f,0f), rotKey(1.75f, -25f, 25f,0f), rotKey(2.00f,  25f, 25f,0f),
                    rotKey(2.25f, -25f,-25f,0f), rotKey(2.50f,  25f, 25f,0f), rotKey(2.75f, -25f, 25f,0f),
                    rotKey(3.00f,  25f,-25f,0f)
            ))
            .build();
}
