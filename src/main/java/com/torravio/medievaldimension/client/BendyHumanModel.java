/*
 * Animates a humanoid mob with bending limbs: every frame resets all parts, applies the shared
 * walk and look, adds arm swing and idle sway, then takes either a bow-aiming pose that returns
 * early or the held-item and melee swing adjustments. Main and off arms follow the mob's main arm,
 * and side flips the sign of sideways rotations for left-handers.
 */
package com.torravio.medievaldimension.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.BowItem;

public class BendyHumanModel<T extends Mob> extends BendyBossModel<T> {
  public BendyHumanModel(ModelPart root) {
    super(root);
  }

  @Override
  public void setupAnim(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
    // Start every frame from the rest pose.
    root().getAllParts().forEach(ModelPart::resetPose);
    lookAndWalk(limbAngle, limbDistance, headYaw, headPitch, true);

    boolean leftHanded = entity.getMainArm() == HumanoidArm.LEFT;
    ModelPart main = leftHanded ? leftArm : rightArm;
    ModelPart off = leftHanded ? rightArm : leftArm;
    ModelPart mainBend = leftHanded ? leftArmBend : rightArmBend;
    ModelPart offBend = leftHanded ? rightArmBend : leftArmBend;
    float side = leftHanded ? -1.0F : 1.0F;
    float swing = Mth.cos(limbAngle * 0.6662F) * limbDistance;
    // Each arm swings against its same-side leg, with a small sine sway from animationProgress
    // even at rest.
    rightArm.xRot = -swing * 0.9F + Mth.sin(animationProgress * 0.067F) * 0.05F;
    leftArm.xRot = swing * 0.9F - Mth.sin(animationProgress * 0.067F) * 0.05F;
    rightArm.zRot = Mth.cos(animationProgress * 0.09F) * 0.05F + 0.05F;
    leftArm.zRot = -(Mth.cos(animationProgress * 0.09F) * 0.05F + 0.05F);

    // Aggressive with a bow: both arms aim along the head, the off hand draws.
    if (entity.isAggressive() && entity.getMainHandItem().getItem() instanceof BowItem) {
      main.yRot = -0.1F * side + head.yRot;
      off.yRot = 0.5F * side + head.yRot;
      main.xRot = -Mth.HALF_PI + head.xRot;
      off.xRot = -Mth.HALF_PI + head.xRot;
      off.zRot = 0.0F;
      main.zRot = 0.0F;
      // release rises from 0 to 1 and back over the attack, relaxing the drawing elbow mid-swing;
      // with no attack the full -1.7 draw is held.
      float release = attackTime > 0.0F ? Mth.sin(attackTime * Mth.PI) : 0.0F;
      mainBend.xRot = -0.05F;
      offBend.xRot = -1.7F * (1.0F - release);
      return;
    }

    if (!entity.getMainHandItem().isEmpty()) {
      main.xRot = main.xRot * 0.5F - 0.31F;
      mainBend.xRot += -0.25F;
    }

    float attack = attackTime;
    if (attack > 0.0F) {
      float twist = Mth.sin(Mth.sqrt(attack) * Mth.PI * 2.0F) * 0.2F * side;
      torsoBend.yRot = twist;
      // ease becomes 1 - (1 - attack)^4, a fast-start curve; attack 0.5 gives 0.9375, so the arc
      // sin(ease*pi) is already near 0.2 by mid-attack.
      float ease = 1.0F - attack;
      ease *= ease;
      ease *= ease;
      ease = 1.0F - ease;
      float arc = Mth.sin(ease * Mth.PI);
      float recoil = Mth.sin(attack * Mth.PI) * -(head.xRot - 0.7F) * 0.75F;
      main.xRot -= arc * 1.2F + recoil;
      main.yRot += twist * 2.0F;
      main.zRot += Mth.sin(attack * Mth.PI) * -0.4F * side;
      // Elbow flex peaks at attack about 0.23 and returns to zero from about 0.45 on, where the
      // clamped argument reaches pi.
      mainBend.xRot -= 0.9F * Mth.sin(Mth.clamp(attack * 2.2F, 0.0F, 1.0F) * Mth.PI);
      offBend.xRot -= 0.3F * Mth.sin(attack * Mth.PI);
    }
  }
}
