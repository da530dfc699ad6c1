/*
 * Holds the zombie's slam animation as one static definition built when the class loads. The small
 * factories r, rl and m turn a time in seconds plus degree angles or offsets into keyframes. rot
 * and move then group those keyframes into rotation or position channels keyed by part name, so
 * each bone's entry reads as a list of times and values. The waist gets both a rotation and a
 * position channel, swinging from -16° at 0.9 s to 34° at 1.1 s, a 50° lunge. Every channel starts
 * and ends at zero, so the pose is back at rest when the 2.2 s clip ends.
 */
package com.torravio.medievaldimension.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/** Keyframe animations for the medieval zombie. */
public final class MedievalZombieAnimations {
    /**
     * Only static members; no instances are made.
     */
    private MedievalZombieAnimations() {}

    /**
     * Rotation keyframe given in degrees, which degreeVec converts to radians, with Catmull-Rom
     * smoothing; most SLAM keyframes use it.
     */
    private static Keyframe r(float t, float x, float y, float z) {
        return new Keyframe(t, KeyframeAnimations.degreeVec(x, y, z),
                AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Same as r but with linear interpolation. SLAM marks its 1.1 s strike keyframes with it; the
     * right arm, for example, goes from -175° at 1.0 s to -20° at 1.1 s, 155° in a tenth of a
     * second.
     */
    private static Keyframe rl(float t, float x, float y, float z) {
        return new Keyframe(t, KeyframeAnimations.degreeVec(x, y, z),
                AnimationChannel.Interpolations.LINEAR);
    }

    /**
     * Position keyframe built with posVec and smoothed like r; in SLAM only the waist uses it.
     */
    private static Keyframe m(float t, float x, float y, float z) {
        return new Keyframe(t, KeyframeAnimations.posVec(x, y, z),
                AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Wraps keyframes into a rotation channel; they are listed in ascending time order, as the
     * library's lookup between keyframes expects.
     */
    private static AnimationChannel rot(Keyframe... kfs) {
        return new AnimationChannel(AnimationChannel.Targets.ROTATION, kfs);
    }

    /**
     * Position counterpart of rot, for keyframes made with m.
     */
    private static AnimationChannel move(Keyframe... kfs) {
        return new AnimationChannel(AnimationChannel.Targets.POSITION, kfs);
    }

    /**
     * Overhead slam, played in place of the skeleton's slash: wind-up until
     * 0.9 s, strike at 1.1 s, hold until 1.6 s, then return to rest at 2.2 s.
     */
    public static final AnimationDefinition SLAM = AnimationDefinition.Builder.withLength(2.2f)
            // right arm swings up over the head, then down
            .addAnimation("right_arm",
                    rot(r(0.0f, 0.0f, 0.0f, 0.0f),
                            r(0.2f, -30.0f, 0.0f, 8.0f),
                            r(0.9f, -172.0f, 0.0f, 12.0f),
                            r(1.0f, -175.0f, 0.0f, 12.0f),
                            rl(1.1f, -20.0f, 0.0f, 0.0f),
                            r(1.3f, -14.0f, 0.0f, 0.0f),
                            r(1.6f, -14.0f, 0.0f, 0.0f),
                            r(2.2f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("sword",
                    rot(r(0.0f, 0.0f, 0.0f, 0.0f),
                            r(0.9f, -15.0f, 0.0f, 0.0f),
                            rl(1.1f, 35.0f, 0.0f, 0.0f),
                            r(1.6f, 25.0f, 0.0f, 0.0f),
                            r(2.2f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("left_arm",
                    rot(r(0.0f, 0.0f, 0.0f, 0.0f),
                            r(0.9f, -60.0f, 0.0f, -15.0f),
                            r(1.1f, -35.0f, 0.0f, -8.0f),
                            r(1.6f, -35.0f, 0.0f, -8.0f),
                            r(2.2f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("buckler",
                    rot(r(0.0f, 0.0f, 0.0f, 0.0f),
                            r(0.9f, 0.0f, 0.0f, 20.0f),
                            r(1.1f, 0.0f, 0.0f, 8.0f),
                            r(2.2f, 0.0f, 0.0f, 0.0f)))
            // torso leans back for the wind-up and forward into the strike
            .addAnimation("waist",
                    rot(r(0.0f, 0.0f, 0.0f, 0.0f),
                            r(0.9f, -16.0f, 0.0f, 0.0f),
                            rl(1.1f, 34.0f, 0.0f, 0.0f),
                            r(1.6f, 30.0f, 0.0f, 0.0f),
                            r(2.2f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("waist",
                    move(m(0.0f, 0.0f, 0.0f, 0.0f),
                            m(0.9f, 0.0f, -0.4f, 0.6f),
                            m(1.1f, 0.0f, 1.0f, -1.0f),
                            m(1.6f, 0.0f, 0.8f, -0.8f),
                            m(2.2f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("head",
                    rot(r(0.0f, 0.0f, 0.0f, 0.0f),
                            r(0.9f, -12.0f, 0.0f, 6.0f),
                            rl(1.1f, 18.0f, 0.0f, 0.0f),
                            r(1.6f, 14.0f, 0.0f, 0.0f),
                            r(2.2f, 0.0f, 0.0f, 0.0f)))
            // jaw opens wide during the wind-up
            .addAnimation("lower_jaw",
                    rot(r(0.0f, 0.0f, 0.0f, 0.0f),
                            r(0.9f, 38.0f, 0.0f, 0.0f),
                            rl(1.1f, 8.0f, 0.0f, 0.0f),
                            r(1.6f, 20.0f, 0.0f, 0.0f),
                            r(2.2f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("right_leg",
                    rot(r(0.0f, 0.0f, 0.0f, 0.0f),
                            r(0.9f, 12.0f, 0.0f, 0.0f),
                            rl(1.1f, -28.0f, 0.0f, 0.0f),
                            r(1.6f, -28.0f, 0.0f, 0.0f),
                            r(2.2f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("left_leg",
                    rot(r(0.0f, 0.0f, 0.0f, 0.0f),
                            r(0.9f, -10.0f, 0.0f, 0.0f),
                            rl(1.1f, 14.0f, 0.0f, 0.0f),
                            r(1.6f, 14.0f, 0.0f, 0.0f),
                            r(2.2f, 0.0f, 0.0f, 0.0f)))
            .build();
}
