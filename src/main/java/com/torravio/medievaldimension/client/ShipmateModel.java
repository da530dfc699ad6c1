package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.entity.ShipmateEntity;

import java.util.Map;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Shipmate model. Each part resets to its bind pose, then the idle loop, the walk cycle
 * and the attack slash from {@link ShipmateAnimations} are applied through
 * {@link KeyframePlayer}. The hat layer's transform is copied from the head afterwards.
 */
public class ShipmateModel extends SkeletonModel<ShipmateEntity> {
    /**
     * Keys must match the part names used in ShipmateAnimations. The hat is left out and takes the
     * head's transform at the end.
     */
    private final Map<String, ModelPart> parts;

    public ShipmateModel(ModelPart root) {
        super(root);
        this.parts = Map.of(
                "head", root.getChild("head"),
                "body", root.getChild("body"),
                "right_arm", root.getChild("right_arm"),
                "left_arm", root.getChild("left_arm"),
                "right_leg", root.getChild("right_leg"),
                "left_leg", root.getChild("left_leg")
        );
    }

    @Override
    public void setupAnim(ShipmateEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // The reset below discards most of the superclass pose; only the head look is carried
        // over.
        super.setupAnim(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);

        // Keep the vanilla head look across the pose reset.
        float headYRot = this.head.yRot;
        float headXRot = this.head.xRot;

        for (ModelPart part : parts.values()) {
            // Returns each part to its baked pose so this frame's keyframe offsets don't build on
            // last frame's.
            part.resetPose();
        }
        this.head.yRot = headYRot;
        this.head.xRot = headXRot;

        // Neutral at-ease arm stance under the keyframes.
        this.rightArm.xRot = -0.4f;
        // Angles are in radians: -0.4 is about 23 degrees.
        this.rightArm.zRot = 0.05f;
        this.leftArm.xRot = 0.05f;
        this.leftArm.zRot = -0.06f;

        boolean active = entity.attackAnimation.isStarted();
        // Turns stride strength into a 0..1 weight. limbDistance 0.3 gives 0.51, and anything from
        // about 0.59 up gives full weight.
        float movement = Mth.clamp(limbDistance * 1.7f, 0.0f, 1.0f);

        // Advances the clock from this frame's age before it is read. The attack clock below is
        // advanced the same way.
        entity.idleAnimation.updateTime(animationProgress, 1.0f);
        entity.idleAnimation.ifStarted(state -> {
            // The idle loop fades out with walking and is silenced during the slash.
            KeyframePlayer.play(parts, ShipmateAnimations.IDLE, state.getAccumulatedTime(), (1.0f - movement) * (active ? 0.0f : 1.0f));
        });

        if (movement > 0.001f) {
            // The limb angle stands in for elapsed time on getAccumulatedTime's millisecond scale:
            // limbAngle 10 gives 1050, i.e. 1.05 s. The stride is half-weighted during a slash.
            KeyframePlayer.play(parts, ShipmateAnimations.WALK, (long) (limbAngle * 50.0f * 2.1f), movement * (active ? 0.5f : 1.0f));
        }

        entity.attackAnimation.updateTime(animationProgress, 1.0f);
        entity.attackAnimation.ifStarted(state -> {
            KeyframePlayer.play(parts, ShipmateAnimations.SLASH, state.getAccumulatedTime(), 1.0f);
        });

        // Runs after all animation so the hat matches the head's final transform.
        hat.copyFrom(head);
    }
}
