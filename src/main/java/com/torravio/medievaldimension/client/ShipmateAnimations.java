/*
 * Builds the shipmate's three keyframe definitions as static constants: a 0.6-second one-shot
 * SLASH, a 3-second looping IDLE and a 1-second looping WALK. Each definition maps part names to
 * channels made by the four helpers below. Those names must match the keys the model looks parts
 * up by: "head", "body", "right_arm", "left_arm", "right_leg" and "left_leg". The shared position
 * channels BOB and DIP are added to several parts of one definition, so those parts shift together
 * as one upper body. BOB and DIP must stay declared above the definitions that use them, because a
 * static initializer may not read a later field by its simple name.
 */
package com.torravio.medievaldimension.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * All shipmate keyframe animations in one place.
 * <p>
 * Rotations are in degrees (pitch about X, yaw about Y, roll about Z). Positions are
 * offsets from the bind pose in pixels. Every keyframe uses Catmull-Rom interpolation.
 */
public final class ShipmateAnimations {
    /**
     * Private and empty so the class is not instantiated from outside; it only holds constants and
     * the builders that make them.
     */
    private ShipmateAnimations() {
    }

    /**
     * Builds one rotation keyframe at `time` seconds into its definition, with pitch, yaw and roll
     * given in degrees and turned into the channel's vector by degreeVec. For example, SLASH's
     * right arm goes from rest to -90 pitch and 25 roll at 0.14 s for the overhead windup, then to
     * 30 pitch and -30 yaw at 0.30 s for the cut. It returns to all zeros at 0.60 s, which equals
     * the definition length, so the arm ends on its bind pose.
     */
    private static Keyframe rotationKeyframe(float time, float pitch, float yaw, float roll) {
        return new Keyframe(time, KeyframeAnimations.degreeVec(pitch, yaw, roll), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Builds one position keyframe at `time` seconds, with the pixel offsets passed through
     * posVec. WALK uses it to lift each foot by 1 pixel when that leg's pitch crosses zero: the
     * right leg at 0.25 s and the left at 0.75 s. These lifts are half a stride apart, matching
     * the legs' opposite swings, where the right leg is at 32 degrees while the left is at -32 and
     * they swap at 0.5 s.
     */
    private static Keyframe positionKeyframe(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.posVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Wraps keyframes as a rotation channel. Every list in this class is written in ascending time
     * order, starting at 0 and ending at its definition's length. Looping definitions also repeat
     * the first keyframe's values at the end so the loop wraps without a jump: WALK's body is 4,
     * -7, 2 at both 0.00 and 1.00 s. Likewise, IDLE's body peaks at 1.5 s with 2.5 pitch and 1.2
     * roll and is back to zero at 3.0 s. Keep both properties when editing keyframes.
     */
    private static AnimationChannel rotationChannel(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.ROTATION, keyframes);
    }

    /**
     * Wraps keyframes as a position channel. The builder keeps every channel added under a part
     * name. A part can therefore carry a rotation channel plus a position channel, and one channel
     * instance such as BOB or DIP can be added to several parts. Changing BOB or DIP moves every
     * part that lists it.
     */
    private static AnimationChannel positionChannel(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.POSITION, keyframes);
    }

    /** Upper-body bob shared by the walk cycle, two bounces per stride. */
    private static final AnimationChannel BOB = positionChannel(
            positionKeyframe(0.00f, 0.0f, 0.0f, 0.0f),
            positionKeyframe(0.25f, 0.0f, 0.9f, 0.0f),
            positionKeyframe(0.50f, 0.0f, 0.0f, 0.0f),
            positionKeyframe(0.75f, 0.0f, 0.9f, 0.0f),
            positionKeyframe(1.00f, 0.0f, 0.0f, 0.0f)
    );

    /** Upper-body rise and dip that follows the slash. */
    private static final AnimationChannel DIP = positionChannel(
            positionKeyframe(0.00f, 0.0f, 0.0f, 0.0f),
            positionKeyframe(0.14f, 0.0f, 0.6f, 0.0f),
            positionKeyframe(0.30f, 0.0f, -1.0f, 0.8f),
            positionKeyframe(0.45f, 0.0f, -0.3f, 0.0f),
            positionKeyframe(0.60f, 0.0f, 0.0f, 0.0f)
    );

    /**
     * Sword slash: windup overhead, the cut, a short carry-through and settle. Head,
     * torso and legs follow the swing, and the upper body dips with the cut.
     */
    public static final AnimationDefinition SLASH = AnimationDefinition.Builder.withLength(0.6f)
            .addAnimation("right_arm", rotationChannel(
                    rotationKeyframe(0.00f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.14f, -90.0f, 0.0f, 25.0f),
                    rotationKeyframe(0.30f, 30.0f, -30.0f, -10.0f),
                    rotationKeyframe(0.45f, 10.0f, -10.0f, 0.0f),
                    rotationKeyframe(0.60f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("left_arm", rotationChannel(
                    rotationKeyframe(0.00f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.14f, 20.0f, 0.0f, -15.0f),
                    rotationKeyframe(0.30f, -30.0f, 0.0f, 8.0f),
                    rotationKeyframe(0.60f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("body", rotationChannel(
                    rotationKeyframe(0.00f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.14f, -4.0f, 22.0f, 0.0f),
                    rotationKeyframe(0.30f, 10.0f, -28.0f, 0.0f),
                    rotationKeyframe(0.45f, 4.0f, -8.0f, 0.0f),
                    rotationKeyframe(0.60f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("head", rotationChannel(
                    rotationKeyframe(0.00f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.14f, -8.0f, -10.0f, 0.0f),
                    rotationKeyframe(0.30f, 10.0f, 12.0f, 0.0f),
                    rotationKeyframe(0.60f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("right_leg", rotationChannel(
                    rotationKeyframe(0.00f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.14f, 6.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.30f, -22.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.60f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("left_leg", rotationChannel(
                    rotationKeyframe(0.00f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.30f, 14.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.60f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("body", DIP)
            .addAnimation("head", DIP)
            .addAnimation("right_arm", DIP)
            .addAnimation("left_arm", DIP)
            .build();

    /** Slow idle sway loop. */
    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(3.0f)
            .looping()
            .addAnimation("body", rotationChannel(
                    rotationKeyframe(0.0f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(1.5f, 2.5f, 0.0f, 1.2f),
                    rotationKeyframe(3.0f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("head", rotationChannel(
                    rotationKeyframe(0.0f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(1.0f, -2.0f, 5.0f, 1.0f),
                    rotationKeyframe(2.0f, 1.5f, -4.0f, -1.0f),
                    rotationKeyframe(3.0f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("right_arm", rotationChannel(
                    rotationKeyframe(0.0f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(1.5f, -3.0f, 0.0f, 3.0f),
                    rotationKeyframe(3.0f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("left_arm", rotationChannel(
                    rotationKeyframe(0.0f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(1.5f, 4.0f, 0.0f, -4.0f),
                    rotationKeyframe(3.0f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("right_leg", rotationChannel(
                    rotationKeyframe(0.0f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(1.5f, 0.0f, 0.0f, 1.5f),
                    rotationKeyframe(3.0f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("left_leg", rotationChannel(
                    rotationKeyframe(0.0f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(1.5f, 0.0f, 0.0f, 1.5f),
                    rotationKeyframe(3.0f, 0.0f, 0.0f, 0.0f)))
            .build();

    /**
     * Looping stride cycle, scrubbed by {@link ShipmateModel} from the walk animation's
     * limb angle instead of a timer.
     */
    public static final AnimationDefinition WALK = AnimationDefinition.Builder.withLength(1.0f)
            .looping()
            .addAnimation("right_leg", rotationChannel(
                    rotationKeyframe(0.00f, 32.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.25f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.50f, -32.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.75f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(1.00f, 32.0f, 0.0f, 0.0f)))
            // Lift each foot slightly while its leg passes under the body.
            .addAnimation("right_leg", positionChannel(
                    positionKeyframe(0.00f, 0.0f, 0.0f, 0.0f),
                    positionKeyframe(0.25f, 0.0f, 1.0f, 0.0f),
                    positionKeyframe(0.50f, 0.0f, 0.0f, 0.0f),
                    positionKeyframe(1.00f, 0.0f, 0.0f, 0.0f)))
            .addAnimation("left_leg", rotationChannel(
                    rotationKeyframe(0.00f, -32.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.25f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.50f, 32.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.75f, 0.0f, 0.0f, 0.0f),
                    rotationKeyframe(1.00f, -32.0f, 0.0f, 0.0f)))
            .addAnimation("left_leg", positionChannel(
                    positionKeyframe(0.00f, 0.0f, 0.0f, 0.0f),
                    positionKeyframe(0.50f, 0.0f, 0.0f, 0.0f),
                    positionKeyframe(0.75f, 0.0f, 1.0f, 0.0f),
                    positionKeyframe(1.00f, 0.0f, 0.0f, 0.0f)))
            // Arms counter-swing against the legs; the torso leans forward and twists with
            // each step while the head turns slightly against the twist.
            .addAnimation("right_arm", rotationChannel(
                    rotationKeyframe(0.00f, -12.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.50f, 10.0f, 0.0f, 0.0f),
                    rotationKeyframe(1.00f, -12.0f, 0.0f, 0.0f)))
            .addAnimation("left_arm", rotationChannel(
                    rotationKeyframe(0.00f, 30.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.50f, -30.0f, 0.0f, 0.0f),
                    rotationKeyframe(1.00f, 30.0f, 0.0f, 0.0f)))
            .addAnimation("body", rotationChannel(
                    rotationKeyframe(0.00f, 4.0f, -7.0f, 2.0f),
                    rotationKeyframe(0.25f, 4.0f, 0.0f, 0.0f),
                    rotationKeyframe(0.50f, 4.0f, 7.0f, -2.0f),
                    rotationKeyframe(0.75f, 4.0f, 0.0f, 0.0f),
                    rotationKeyframe(1.00f, 4.0f, -7.0f, 2.0f)))
            .addAnimation("head", rotationChannel(
                    rotationKeyframe(0.00f, -4.0f, 3.0f, -1.5f),
                    rotationKeyframe(0.50f, -4.0f, -3.0f, 1.5f),
                    rotationKeyframe(1.00f, -4.0f, 3.0f, -1.5f)))
            .addAnimation("body", BOB)
            .addAnimation("head", BOB)
            .addAnimation("right_arm", BOB)
            .addAnimation("left_arm", BOB)
            .build();
}
