package com.torravio.medievaldimension.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Animations for the Rider of the Night, composed on the bend-model part names, so the
 * arms/torso hinge at the actual joints.
 *
 * Convention: keyframes built with {@code at} are written as absolute angles and stored
 * as a delta from the part's BASE pose; the model applies the bases first and the
 * animations are added on top.
 */
public final class RiderBossAnimations {

    // ------------------------------------------------------------------
    // Base pose (mounted seated posture) — single source of truth
    // ------------------------------------------------------------------
    /** Thigh rotation while seated. */
    public static final float[] BASE_THIGH = {-78F, 18F, 5F};
    /** Knee bend while seated. */
    public static final float[] BASE_KNEE = {72F, 0F, 0F};
    /** Torso lean. */
    public static final float[] BASE_WAIST = {6F, 0F, 0F};
    /** Right (weapon) arm (shoulder part): forward 14. */
    public static final float[] BASE_RIGHT_ARM = {-14F, 0F, 0F};
    /** Right weapon elbow bend. */
    public static final float[] BASE_RIGHT_ELBOW = {-74F, 0F, 0F};
    /** Left arm. */
    public static final float[] BASE_LEFT_ARM = {-32F, -8F, 0F};
    /** Left elbow bend. */
    public static final float[] BASE_LEFT_ELBOW = {-42F, 0F, 0F};

    /**
     * Holds constants and helpers only. It is never instantiated.
     */
    private RiderBossAnimations() {
    }

    // --- keyframe helpers (delta-from-base) ---
    private static Keyframe at(float[] base, float time, float x, float y, float z) {
        // Stores the absolute angle minus the base, so the model's base plus this delta gives back
        // the angle that was written. For example, SWEEP's right_arm at 0.30 is written as -80 and
        // RA[0] is -14, so the stored x is -66 degrees. A keyframe whose values equal the base,
        // like at(RA, 0f, -14f, 0f, 0f), is a zero delta. That is why each animation can start and
        // end on the seated pose without a jump. base must hold at least three entries.
        // Catmull-Rom passes through every keyframe but can bulge between them. A hold made of two
        // equal keyframes may therefore still drift slightly when its neighbours differ.
        return new Keyframe(time,
            KeyframeAnimations.degreeVec(x - base[0], y - base[1], z - base[2]),
            AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Subtracting this leaves values unchanged, so r() keyframes are raw deltas. It must be
     * declared above the animation fields, because static fields initialise in textual order. If
     * it were declared below them, r() would read null and class initialisation would throw.
     */
    private static final float[] ZERO = {0F, 0F, 0F};

    /** Keyframe given directly as a delta from the base pose. */
    private static Keyframe r(float time, float x, float y, float z) {
        // Used for parts with no BASE_* table (head, right_item) and for small offsets on parts
        // that have one. For example, IDLE's r(1.5f, 2f, 0f, 0f) on torso_bend swings the torso
        // from its 6 degree base to 8.
        return at(ZERO, time, x, y, z);
    }

    /**
     * Every channel in this class targets rotation; none move or scale a part.
     */
    private static AnimationChannel rot(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.ROTATION, keyframes);
    }

    /**
     * These are aliases of the public BASE_* arrays, not copies. Keyframe deltas are computed once
     * when the class initialises, but the model reads the BASE_* arrays every frame. Changing an
     * element at runtime would therefore move the base and leave the stored deltas stale. Like
     * ZERO and the LANCE_* tables, these must stay declared above the animations that use them, or
     * at() would receive null during class init.
     */
    private static final float[] RA = BASE_RIGHT_ARM;
    private static final float[] RE = BASE_RIGHT_ELBOW;
    private static final float[] LA = BASE_LEFT_ARM;
    private static final float[] LE = BASE_LEFT_ELBOW;
    private static final float[] W = BASE_WAIST;

    // ------------------------------------------------------------------
    // IDLE: seated sway — subtle torso/arm/head motion on a loop.
    // ------------------------------------------------------------------
    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(3.0f).looping()
        .addAnimation("torso_bend", rot(
            r(0f, 0f, 0f, 0f),
            r(1.5f, 2f, 0f, 0f),
            r(3f, 0f, 0f, 0f)))
        .addAnimation("head", rot(
            r(0f, 0f, 0f, 0f),
            r(1.5f, 2f, 0f, 0f),
            r(3f, 0f, 0f, 0f)))
        .addAnimation("right_arm", rot(
            r(0f, 0f, 0f, 0f),
            r(1.5f, -2f, 0f, 2f),
            r(3f, 0f, 0f, 0f)))
        .addAnimation("left_arm", rot(
            r(0f, 0f, 0f, 0f),
            r(1.5f, -3f, 0f, 0f),
            r(3f, 0f, 0f, 0f)))
        .build();

    // ------------------------------------------------------------------
    // SWEEP: wide cleaving arc across the body.
    // Wind up to the side, big diagonal slash, recover.
    // ------------------------------------------------------------------
    public static final AnimationDefinition SWEEP = AnimationDefinition.Builder.withLength(1.10f)
        .addAnimation("torso_bend", rot(
            at(W, 0f, 6f, 0f, 0f),
            at(W, 0.30f, 2f, 40f, 0f),     // turn into the cleave
            at(W, 0.55f, 10f, -35f, 0f),   // follow through across the body
            at(W, 0.75f, 8f, -50f, 0f),
            at(W, 1.10f, 6f, 0f, 0f)))
        .addAnimation("right_arm", rot(
            at(RA, 0f, -14f, 0f, 0f),
            at(RA, 0.30f, -80f, 60f, 0f),  // arm passes out to the side
            at(RA, 0.55f, -85f, -45f, 0f), // slash diagonally across
            at(RA, 0.75f, -65f, -70f, 0f),
            at(RA, 1.10f, -14f, 0f, 0f)))
        .addAnimation("right_arm_bend", rot(
            at(RE, 0f, -74f, 0f, 0f),
            at(RE, 0.30f, -12f, 0f, 0f),   // arm extends into the slash
            at(RE, 0.55f, -4f, 0f, 0f),    // nearly straight
            at(RE, 0.75f, -10f, 0f, 0f),
            at(RE, 1.10f, -74f, 0f, 0f)))
        .addAnimation("right_item", rot(   // blade turned sideways across
            r(0f, 0f, 0f, 0f),
            r(0.25f, 90f, 0f, 0f),
            r(0.80f, 90f, 0f, 0f),
            r(1.10f, 0f, 0f, 0f)))
        .addAnimation("head", rot(         // looks out to the cleave and back
            r(0f, 0f, 0f, 0f),
            r(0.30f, 0f, 15f, 0f),
            r(0.55f, 0f, -10f, 0f),
            r(1.10f, 0f, 0f, 0f)))
        .build();

    // ------------------------------------------------------------------
    // POKE: quick thrusting jab. Draw back, thrust the blade forward in a
    // short stab, recover.
    // ------------------------------------------------------------------
    public static final AnimationDefinition POKE = AnimationDefinition.Builder.withLength(0.70f)
        .addAnimation("right_arm", rot( // jab forward, short reach back
            at(RA, 0f, -14f, 0f, 0f),
            at(RA, 0.15f, -40f, 12f, 0f),   // draw back
            at(RA, 0.33f, -88f, 2f, 0f),    // THRUST straight out
            at(RA, 0.45f, -86f, 2f, 0f),    // hold at full extension
            at(RA, 0.70f, -14f, 0f, 0f)))   // pull back to guard
        .addAnimation("right_arm_bend", rot(
            at(RE, 0f, -74f, 0f, 0f),
            at(RE, 0.15f, -95f, 0f, 0f),    // elbow tucks before the thrust
            at(RE, 0.33f, -2f, 0f, 0f),     // arm nearly straight on the stab
            at(RE, 0.45f, -6f, 0f, 0f),
            at(RE, 0.70f, -74f, 0f, 0f)))
        .addAnimation("right_item", rot(    // blade turned 90 degrees during the jab
            r(0f, 0f, 0f, 0f),
            r(0.12f, 90f, 0f, 0f),
            r(0.55f, 90f, 0f, 0f),
            r(0.70f, 0f, 0f, 0f)))
        .addAnimation("torso_bend", rot(    // small lean into the thrust
            at(W, 0f, 6f, 0f, 0f),
            at(W, 0.15f, 2f, 14f, 0f),
            at(W, 0.33f, 16f, -10f, 0f),
            at(W, 0.70f, 6f, 0f, 0f)))
        .build();

    // ------------------------------------------------------------------
    // THROW: overhead throw. Draw the weapon up over the head, hold,
    // bring the arm down and forward, recover.
    // ------------------------------------------------------------------
    public static final AnimationDefinition THROW = AnimationDefinition.Builder.withLength(1.30f)
        .addAnimation("right_arm", rot( // draw up over the head, then bring down
            at(RA, 0f, -14f, 0f, 0f),
            at(RA, 0.50f, -165f, 12f, -8f),   // arm up overhead
            at(RA, 0.70f, -170f, 8f, -8f),    // hold overhead (the wind-up tell)
            at(RA, 0.80f, -105f, -8f, 0f),    // whip forward-down
            at(RA, 1.00f, -60f, -18f, 0f),    // follow through
            at(RA, 1.30f, -14f, 0f, 0f)))     // recover to guard
        .addAnimation("right_arm_bend", rot(
            at(RE, 0f, -74f, 0f, 0f),
            at(RE, 0.50f, -35f, 0f, 0f),      // straighten as the arm rises
            at(RE, 0.70f, -45f, 0f, 0f),      // held at the peak
            at(RE, 0.80f, -5f, 0f, 0f),       // straight arm on the release
            at(RE, 1.30f, -74f, 0f, 0f)))
        .addAnimation("right_item", rot( // flip from forward to overhead and back
            r(0f, 0f, 0f, 0f),
            r(0.35f, 180f, 0f, 0f),           // weapon turned over the head
            r(0.80f, 180f, 0f, 0f),           // held during the wind-up
            r(0.81f, 0f, 0f, 0f)))            // snaps round on the release
        .addAnimation("left_arm", rot(
            at(LA, 0f, -32f, -8f, 0f),
            at(LA, 0.50f, -85f, -20f, 0f),    // comes up during the wind-up
            at(LA, 0.80f, -40f, 10f, 0f),
            at(LA, 1.30f, -32f, -8f, 0f)))
        .addAnimation("left_arm_bend", rot(
            at(LE, 0f, -42f, 0f, 0f),
            at(LE, 0.50f, -8f, 0f, 0f),
            at(LE, 0.80f, -50f, 0f, 0f),
            at(LE, 1.30f, -42f, 0f, 0f)))
        .addAnimation("torso_bend", rot(   // winds up then drives the weight through
            at(W, 0f, 6f, 0f, 0f),
            at(W, 0.50f, -6f, 30f, 0f),
            at(W, 0.70f, -8f, 34f, 0f),
            at(W, 0.80f, 14f, -22f, 0f),
            at(W, 1.00f, 12f, -26f, 0f),
            at(W, 1.30f, 6f, 0f, 0f)))
        .build();

    // ------------------------------------------------------------------
    // LANCE: couched-lance pose that GATHER raises into and CHARGE
    // starts from.
    // ------------------------------------------------------------------
    private static final float[] LANCE_ARM = {-18F, 6F, 6F};
    /**
     * Only index 0 of LANCE_ELBOW and LANCE_WAIST is ever read; their y and z entries are unused.
     * Against the bases, the couched pose gives an elbow delta of +2 (-72 against -74) and a waist
     * delta of +16 (22 against 6).
     */
    private static final float[] LANCE_ELBOW = {-72F, 0F, 0F};
    private static final float[] LANCE_WAIST = {22F, 0F, 0F};

    /**
     * GATHER ends on the LANCE_* values and CHARGE's first keyframes repeat them, so CHARGE can
     * pick up where GATHER's hold finishes without a jump. The left arm (-18, -8), left elbow
     * (-80) and head (-14) are literals written separately in both animations and must be changed
     * in both. The waist dips 4 degrees at 0.80 and returns to 22 by 1.20. CHARGE then adds 4,
     * leaning in to 26.
     */
    public static final AnimationDefinition GATHER = AnimationDefinition.Builder.withLength(1.20f)
        .addAnimation("right_arm", rot(
            at(RA, 0f, -14f, 0f, 0f),
            at(RA, 0.35f, LANCE_ARM[0], LANCE_ARM[1], LANCE_ARM[2]),
            at(RA, 1.20f, LANCE_ARM[0], LANCE_ARM[1], LANCE_ARM[2])))
        .addAnimation("right_arm_bend", rot(
            at(RE, 0f, -74f, 0f, 0f),
            at(RE, 0.35f, LANCE_ELBOW[0], 0f, 0f),
            at(RE, 1.20f, LANCE_ELBOW[0], 0f, 0f)))
        .addAnimation("right_item", rot(
            r(0f, 0f, 0f, 0f),
            r(0.35f, 90f, 0f, 0f),
            r(1.20f, 90f, 0f, 0f)))
        .addAnimation("torso_bend", rot(
            at(W, 0f, 6f, 0f, 0f),
            at(W, 0.35f, LANCE_WAIST[0], 0f, 0f),
            at(W, 0.80f, LANCE_WAIST[0] - 4f, 0f, 0f),
            at(W, 1.20f, LANCE_WAIST[0], 0f, 0f)))
        .addAnimation("left_arm", rot(
            at(LA, 0f, -32f, -8f, 0f),
            at(LA, 0.35f, -18f, -8f, 0f),
            at(LA, 1.20f, -18f, -8f, 0f)))
        .addAnimation("left_arm_bend", rot(
            at(LE, 0f, -42f, 0f, 0f),
            at(LE, 0.35f, -80f, 0f, 0f),
            at(LE, 1.20f, -80f, 0f, 0f)))
        .addAnimation("head", rot(
            r(0f, 0f, 0f, 0f),
            r(0.35f, -14f, 0f, 0f),
            r(1.20f, -14f, 0f, 0f)))
        .build();

    // ------------------------------------------------------------------
    // CHARGE: holds the couched-lance pose from GATHER, leaning further
    // in, then returns to the base pose.
    // ------------------------------------------------------------------
    public static final AnimationDefinition CHARGE = AnimationDefinition.Builder.withLength(0.80f)
        .addAnimation("right_arm", rot(
            at(RA, 0f, LANCE_ARM[0], LANCE_ARM[1], LANCE_ARM[2]),
            at(RA, 0.60f, LANCE_ARM[0], LANCE_ARM[1], LANCE_ARM[2]),
            at(RA, 0.80f, -14f, 0f, 0f)))
        .addAnimation("right_arm_bend", rot(
            at(RE, 0f, LANCE_ELBOW[0], 0f, 0f),
            at(RE, 0.60f, LANCE_ELBOW[0], 0f, 0f),
            at(RE, 0.80f, -74f, 0f, 0f)))
        .addAnimation("right_item", rot(
            r(0f, 90f, 0f, 0f),
            r(0.60f, 90f, 0f, 0f),
            r(0.80f, 0f, 0f, 0f)))
        .addAnimation("torso_bend", rot(
            at(W, 0f, LANCE_WAIST[0], 0f, 0f),
            at(W, 0.60f, LANCE_WAIST[0] + 4f, 0f, 0f),
            at(W, 0.80f, 6f, 0f, 0f)))
        .addAnimation("left_arm", rot(
            at(LA, 0f, -18f, -8f, 0f),
            at(LA, 0.60f, -18f, -8f, 0f),
            at(LA, 0.80f, -32f, -8f, 0f)))
        .addAnimation("left_arm_bend", rot(
            at(LE, 0f, -80f, 0f, 0f),
            at(LE, 0.60f, -80f, 0f, 0f),
            at(LE, 0.80f, -42f, 0f, 0f)))
        .addAnimation("head", rot(
            r(0f, -14f, 0f, 0f),
            r(0.60f, -14f, 0f, 0f),
            r(0.80f, 0f, 0f, 0f)))
        .build();

    // ------------------------------------------------------------------
    // DEATH: the rider is snapped back and slumps. Single pass (not
    // looping), ending in the held final pose.
    // ------------------------------------------------------------------
    public static final AnimationDefinition DEATH = AnimationDefinition.Builder.withLength(3.00f)
        .addAnimation("torso_bend", rot( // brace...then snap all the way back
            at(W, 0f, 6f, 0f, 0f),
            at(W, 0.25f, -22f, 0f, 0f),            // braced
            at(W, 1.10f, 48f, 0f, 6f),             // ripped back
            at(W, 3.00f, 50f, 0f, 6f)))            // held limp
        .addAnimation("head", rot( // tipping back as it falls
            r(0f, 0f, 0f, 0f),
            r(0.25f, -25f, 0f, 0f),
            r(1.10f, 30f, 0f, 10f),
            r(3.00f, 32f, 0f, 10f)))
        .addAnimation("right_arm", rot( // flung out to the side
            at(RA, 0f, -14f, 0f, 0f),
            at(RA, 0.25f, -45f, 0f, 25f),
            at(RA, 1.10f, 8f, 0f, 8f),
            at(RA, 3.00f, 10f, 0f, 8f)))
        .addAnimation("right_arm_bend", rot(
            at(RE, 0f, -74f, 0f, 0f),
            at(RE, 0.25f, -30f, 0f, 0f),
            at(RE, 1.10f, -8f, 0f, 0f),
            at(RE, 3.00f, -8f, 0f, 0f)))
        .addAnimation("right_item", rot( // held item tipping over
            r(0f, 0f, 0f, 0f),
            r(1.10f, 70f, 0f, 0f),
            r(3.00f, 75f, 0f, 0f)))
        .addAnimation("left_arm", rot(
            at(LA, 0f, -32f, -8f, 0f),
            at(LA, 0.25f, -45f, 0f, -25f),
            at(LA, 1.10f, 8f, 0f, -8f),
            at(LA, 3.00f, 10f, 0f, -8f)))
        .addAnimation("left_arm_bend", rot(
            at(LE, 0f, -42f, 0f, 0f),
            at(LE, 0.25f, -20f, 0f, 0f),
            at(LE, 1.10f, -8f, 0f, 0f),
            at(LE, 3.00f, -8f, 0f, 0f)))
        .build();

}
