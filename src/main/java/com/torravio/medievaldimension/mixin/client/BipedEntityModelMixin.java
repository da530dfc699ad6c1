package com.torravio.medievaldimension.mixin.client;

import com.torravio.medievaldimension.client.ScrollClient;
import com.torravio.medievaldimension.client.SpearPoke;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Layers the reading-a-scroll pose onto the vanilla humanoid model. */
@Mixin(HumanoidModel.class)
public abstract class BipedEntityModelMixin {

    // Left-hand baseline; the yaws are mirrored for the right hand.
    private static final float HOLD_PITCH = -1.0F;
    /**
     * The holding arm is tilted 0.1 rad inward; the mirrored sign on the right arm keeps both
     * hands aimed toward the body.
     */
    private static final float HOLD_YAW = 0.1F;
    /**
     * Twice the holding arm's pitch, so the top arm is raised further and rests above the scroll.
     */
    private static final float TOP_PITCH = -2.0F;
    private static final float TOP_YAW = 0.0F;

    /**
     * Runs at the end of setupAnim, so these angles overwrite whatever the vanilla pose set this
     * frame.
     */
    @Inject(
            method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V",
            at = @At("TAIL")
    )
    private void medievaldimension$readScroll(
            LivingEntity entity, float limbAngle, float limbDistance,
            float animationProgress, float headYaw, float headPitch,
            CallbackInfo ci) {
        if (!ScrollClient.isReading(entity)) {
            return;
        }
        boolean scrollInMain = isScroll(entity.getMainHandItem());
        boolean scrollInOff = isScroll(entity.getOffhandItem());
        if (!scrollInMain && !scrollInOff) {
            return;
        }

        // Don't fight a real attack swing.
        HumanoidModel<?> self = (HumanoidModel<?>) (Object) this;
        if (self.attackTime > 0.0F) {
            return;
        }

        // The arm holding the scroll, and the other arm resting on top.
        HumanoidArm mainArm = entity.getMainArm();
        // If both hands hold a scroll, the main hand counts as the holding hand.
        HumanoidArm holdArm = scrollInMain ? mainArm : mainArm.getOpposite();
        boolean rightHolds = holdArm == HumanoidArm.RIGHT;
        ModelPart holdPart = rightHolds ? self.rightArm : self.leftArm;
        ModelPart topPart = rightHolds ? self.leftArm : self.rightArm;

        // Gentle idle hover so the pose does not look glued on.
        float hover = Mth.sin(animationProgress * 0.067F) * 0.03F;

        // Negative pitch raises the arms forward.
        holdPart.xRot = HOLD_PITCH + hover;
        holdPart.yRot = rightHolds ? -HOLD_YAW : HOLD_YAW;
        holdPart.zRot = 0.0F;

        topPart.xRot = TOP_PITCH + hover;
        // TOP_YAW is 0, so the sign flip changes nothing until a non-zero yaw is set.
        topPart.yRot = rightHolds ? TOP_YAW : -TOP_YAW;
        topPart.zRot = 0.0F;
    }

    /**
     * A forward spear poke layered over the vanilla attack swing. The support
     * arm, lean and leg motion use only the forward part of the thrust.
     */
    @Inject(
            method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V",
            at = @At("TAIL")
    )
    private void medievaldimension$spearPoke(
            LivingEntity entity, float limbAngle, float limbDistance,
            float animationProgress, float headYaw, float headPitch,
            CallbackInfo ci) {
        HumanoidModel<?> self = (HumanoidModel<?>) (Object) this;
        // An entity that has never swung has no swingingArm, so the main hand is assumed.
        InteractionHand hand = entity.swingingArm != null
                ? entity.swingingArm
                : InteractionHand.MAIN_HAND;
        if (!SpearPoke.isPoking(entity, entity.getItemInHand(hand), self.attackTime)) {
            return;
        }

        // t = forward thrust, trailing off on the pull-back.
        float t = SpearPoke.thrust(self.attackTime);
        // t may go negative on the pull-back; out is clamped at 0 so the lean, legs and support
        // arm never pass their rest pose.
        float out = Math.max(0.0F, t);
        boolean mainHand = hand == InteractionHand.MAIN_HAND;
        // Boolean equality: the right arm pokes for the main hand of a right-handed entity, or the
        // off hand of a left-handed one.
        boolean rightPokes = mainHand == (entity.getMainArm() == HumanoidArm.RIGHT);
        ModelPart poker = rightPokes ? self.rightArm : self.leftArm;
        ModelPart support = rightPokes ? self.leftArm : self.rightArm;

        // Undo the swing's yaw steer so the two hands stay together rather than
        // the poking arm crossing over the body.
        self.body.yRot = 0.0F;
        // Fixed arm pivots are written back; the arm y values below start from 2 as well.
        self.rightArm.x = -5.0F;
        self.leftArm.x = 5.0F;
        self.rightArm.z = 0.0F;
        self.leftArm.z = 0.0F;

        // Poking arm: thrust it forward.
        poker.yRot = rightPokes ? -0.08F : 0.08F;
        poker.zRot = 0.0F;
        // At t = 1 the arm pitches to -0.22 rad and moves 8 units forward.
        poker.xRot = -0.12F - 0.10F * t;
        poker.z = -8.0F * t;

        // Support arm swings back.
        support.xRot = 0.5F * out;

        // The arm pose set above stays; only the torso and legs are left alone.
        if (entity.isPassenger() || entity.isCrouching()) {
            // No weight shift when riding or sneaking - arm only.
            return;
        }

        // Weight shift: the body leans into the thrust. Everything that makes
        // up the visible torso (body, head, hat, both arms) shifts together.
        float lean = 3.5F * out;
        self.body.xRot = 0.28F * out;
        self.body.z = -lean;
        self.head.z = -lean;
        self.hat.z = -lean;
        // Added to the thrust offset: at out = 1 the poking arm ends at z = -11.5.
        poker.z -= lean;
        support.z -= lean;

        // Lower the torso slightly as it leans.
        self.body.y = 1.0F * out;
        self.head.y = 1.0F * out;
        self.hat.y = 1.0F * out;
        // The 2-unit arm pivot plus the same drop as the torso keeps the shoulders attached.
        self.rightArm.y = 2.0F + out;
        self.leftArm.y = 2.0F + out;

        // Counter-balance: the front leg steps forward, the back leg reaches back.
        ModelPart frontLeg = rightPokes ? self.rightLeg : self.leftLeg;
        ModelPart backLeg = rightPokes ? self.leftLeg : self.rightLeg;
        frontLeg.xRot = -0.70F * out;
        backLeg.xRot = 0.55F * out;
    }

    private static boolean isScroll(ItemStack stack) {
        return stack.is(MedievalItems.SCROLL_AND_QUILL)
                || stack.is(MedievalItems.WRITTEN_SCROLL);
    }
}
