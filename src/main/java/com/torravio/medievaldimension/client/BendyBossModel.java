/*
 * Defines an abstract humanoid model for mobs whose torso, arms and legs bend at the middle.
 * createRoot bakes the part tree on a 64x64 skin layout, the constructor looks each bone up by
 * name into protected fields, and subclasses set those fields' rotations in setupAnim, often
 * through lookAndWalk. BendyArmorModel.copyPose reads the same fields so worn armour follows the
 * pose, and translateToHand walks them to place held items. armorAlpha, which subclasses may
 * override, tells the armour layer how opaque to draw.
 */
package com.torravio.medievaldimension.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;

/**
 * Humanoid model whose torso, arms and legs are each split into an upper bone and a bendable
 * lower bone, with an empty item bone at the end of each arm for held items.
 */
public abstract class BendyBossModel<T extends Mob> extends HierarchicalModel<T> implements ArmedModel, HeadedModel {
  private static final float GRIP_X = -10.0F / 10.0F;
  private static final float GRIP_Y = 10.0F;

  protected final ModelPart root;
  protected final ModelPart torso;
  protected final ModelPart torsoBend;
  protected final ModelPart head;
  protected final ModelPart rightArm;
  protected final ModelPart rightArmBend;
  protected final ModelPart rightItem;
  protected final ModelPart leftArm;
  protected final ModelPart leftArmBend;
  protected final ModelPart leftItem;
  protected final ModelPart rightLeg;
  protected final ModelPart rightLegBend;
  protected final ModelPart leftLeg;
  protected final ModelPart leftLegBend;

  /**
   * Builds and bakes the bendable humanoid on a 64x64 texture. Every bone carries its base cube
   * plus a slightly inflated outer-layer cube (hat for the head).
   */
  public static ModelPart createRoot() {
    MeshDefinition mesh = new MeshDefinition();
    PartDefinition root = mesh.getRoot();
    // Jacket at 0.25 and hat at 0.5 place the outer-layer cubes just outside the base cubes.
    CubeDeformation jacket = new CubeDeformation(0.25F);
    CubeDeformation hat = new CubeDeformation(0.5F);

    // The torso is the lower half, pivoted at height 12 and extending 6 upward; torso_bend sits 6
    // higher and carries the head and both arms, so rotating it bends everything above the waist.
    PartDefinition torso = root.addOrReplaceChild("torso", CubeListBuilder.create()
        .texOffs(16, 22).addBox(-4, -6, -2, 8, 6, 4)
        .texOffs(16, 38).addBox(-4, -6, -2, 8, 6, 4, jacket), PartPose.offset(0, 12, 0));
    PartDefinition torsoBend = torso.addOrReplaceChild("torso_bend", CubeListBuilder.create()
        .texOffs(16, 16).addBox(-4, -6, -2, 8, 6, 4)
        .texOffs(16, 32).addBox(-4, -6, -2, 8, 6, 4, jacket), PartPose.offset(0, -6, 0));
    torsoBend.addOrReplaceChild("head", CubeListBuilder.create()
        .texOffs(0, 0).addBox(-4, -8, -4, 8, 8, 8)
        .texOffs(32, 0).addBox(-4, -8, -4, 8, 8, 8, hat), PartPose.offset(0, -6, 0));

    // Arguments are pivot x, box x, base UV, outer UV and grip x. The right box starts at -3 and
    // the left at -1, each lying outward of its pivot; the left limbs read separate regions at v
    // 48.
    arm(torsoBend, "right_arm", -5.0F, -3.0F, 40, 16, 40, 32, 1.0F);
    arm(torsoBend, "left_arm", 5.0F, -1.0F, 32, 48, 48, 48, -1.0F);

    leg(root, "right_leg", -2.0F, 0, 16, 0, 32);
    leg(root, "left_leg", 2.0F, 16, 48, 0, 48);

    return LayerDefinition.create(mesh, 64, 64).bakeRoot();
  }

  /**
   * The lower bone pivots 4 below the shoulder, so its box (0..6) starts exactly where the upper
   * box (-2..4) ends. Lower UVs sit six rows below the upper ones. The cubeless item bone is named
   * by replacing "_arm" with "_item" and sits 6 below the elbow at x -gripX: -1 for the right arm,
   * 1 for the left.
   */
  private static void arm(PartDefinition torsoBend, String name, float x, float boxX, int u, int v, int su, int sv, float gripX) {
    CubeDeformation jacket = new CubeDeformation(0.25F);
    PartDefinition arm = torsoBend.addOrReplaceChild(name, CubeListBuilder.create()
        .texOffs(u, v).addBox(boxX, -2, -2, 4, 6, 4)
        .texOffs(su, sv).addBox(boxX, -2, -2, 4, 6, 4, jacket), PartPose.offset(x, -4, 0));
    PartDefinition armBend = arm.addOrReplaceChild(name + "_bend", CubeListBuilder.create()
        .texOffs(u, v + 6).addBox(boxX, 0, -2, 4, 6, 4)
        .texOffs(su, sv + 6).addBox(boxX, 0, -2, 4, 6, 4, jacket), PartPose.offset(0, 4, 0));
    armBend.addOrReplaceChild(name.replace("_arm", "_item"), CubeListBuilder.create(), PartPose.offset(-gripX, 6.0F, 0.0F));
  }

  /**
   * The upper leg pivots at the hip, height 12, and the lower bone 6 below it, so rotating the
   * lower bone flexes the knee; lower UVs again sit six rows down.
   */
  private static void leg(PartDefinition root, String name, float x, int u, int v, int pu, int pv) {
    CubeDeformation jacket = new CubeDeformation(0.25F);
    PartDefinition leg = root.addOrReplaceChild(name, CubeListBuilder.create()
        .texOffs(u, v).addBox(-2, 0, -2, 4, 6, 4)
        .texOffs(pu, pv).addBox(-2, 0, -2, 4, 6, 4, jacket), PartPose.offset(x, 12, 0));
    leg.addOrReplaceChild(name + "_bend", CubeListBuilder.create()
        .texOffs(u, v + 6).addBox(-2, 0, -2, 4, 6, 4)
        .texOffs(pu, pv + 6).addBox(-2, 0, -2, 4, 6, 4, jacket), PartPose.offset(0, 6, 0));
  }

  /**
   * Expects a tree shaped like createRoot's output; ModelPart.getChild throws if any name is
   * missing.
   */
  protected BendyBossModel(ModelPart root) {
    this.root = root;
    this.torso = root.getChild("torso");
    this.torsoBend = torso.getChild("torso_bend");
    this.head = torsoBend.getChild("head");
    this.rightArm = torsoBend.getChild("right_arm");
    this.rightArmBend = rightArm.getChild("right_arm_bend");
    this.rightItem = rightArmBend.getChild("right_item");
    this.leftArm = torsoBend.getChild("left_arm");
    this.leftArmBend = leftArm.getChild("left_arm_bend");
    this.leftItem = leftArmBend.getChild("left_item");
    this.rightLeg = root.getChild("right_leg");
    this.rightLegBend = rightLeg.getChild("right_leg_bend");
    this.leftLeg = root.getChild("left_leg");
    this.leftLegBend = leftLeg.getChild("left_leg_bend");
  }

  // Accessors for the individual bones.
  public ModelPart torso() { return torso; }
  public ModelPart torsoBend() { return torsoBend; }
  public ModelPart headPart() { return head; }
  public ModelPart rightArmPart() { return rightArm; }
  public ModelPart rightArmBendPart() { return rightArmBend; }
  public ModelPart leftArmPart() { return leftArm; }
  public ModelPart leftArmBendPart() { return leftArmBend; }
  public ModelPart rightLegPart() { return rightLeg; }
  public ModelPart rightLegBendPart() { return rightLegBend; }
  public ModelPart leftLegPart() { return leftLeg; }
  public ModelPart leftLegBendPart() { return leftLegBend; }

  /** Opacity of worn armour, 0..1; the armour layer skips drawing below 0.02. */
  public float armorAlpha() { return 1.0F; }

  @Override
  public ModelPart root() {
    return root;
  }

  @Override
  public ModelPart getHead() {
    return head;
  }

  /** Moves the pose stack through torso, bend and the given arm down to its item grip. */
  public void translateToHand(HumanoidArm arm, PoseStack matrices) {
    boolean left = arm == HumanoidArm.LEFT;
    torso.translateAndRotate(matrices);
    torsoBend.translateAndRotate(matrices);
    (left ? leftArm : rightArm).translateAndRotate(matrices);
    (left ? leftArmBend : rightArmBend).translateAndRotate(matrices);
    (left ? leftItem : rightItem).translateAndRotate(matrices);
    float x = left ? 1.0F : -1.0F;
    matrices.translate(-x / 16.0F, -GRIP_Y / 16.0F, 0.0F);
  }

  /** Leg swing, bend of the lower limbs and, if {@code look} is set, the head turn. */
  protected void lookAndWalk(float limbAngle, float limbDistance, float headYaw, float headPitch, boolean look) {
    // When look is false the head rotation is left for the caller to set.
    if (look) {
      head.yRot = headYaw * Mth.DEG_TO_RAD;
      head.xRot = headPitch * Mth.DEG_TO_RAD;
    }
    // limbDistance scales the swing, so a mob standing still (distance 0) gets no leg swing.
    float swing = Mth.cos(limbAngle * 0.6662F) * limbDistance;
    rightLeg.xRot = swing * 1.2F;
    leftLeg.xRot = swing * -1.2F;
    // Knees bend only while the upper leg swings forward (negative xRot), plus a small bend while
    // moving. Example: swing 0.5 at distance 1 gives right xRot 0.6 and bend 0.15, left xRot -0.6
    // and bend 0.66 + 0.15 = 0.81.
    rightLegBend.xRot = Math.max(0.0F, -rightLeg.xRot) * 1.1F + 0.15F * limbDistance;
    leftLegBend.xRot = Math.max(0.0F, -leftLeg.xRot) * 1.1F + 0.15F * limbDistance;
    // Elbows flex slightly in proportion to movement.
    rightArmBend.xRot = -0.25F * limbDistance;
    leftArmBend.xRot = -0.25F * limbDistance;
  }
}
