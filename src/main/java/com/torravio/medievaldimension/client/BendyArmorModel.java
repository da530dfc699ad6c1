/*
 * Builds a copy of the bendable humanoid skeleton for armour on a 64x32 texture, where each bone
 * is an empty pivot holding one "_box" child with the cube inflated by the constructor's amount.
 * The constructor resolves every name in BONES to its bone and box and keeps both in maps. Callers
 * run copyPose to mirror a BendyBossModel's transforms, then show to make one slot's boxes
 * visible, then render getRoot. Splitting bone from box lets a cube be hidden without hiding the
 * child bones, since an invisible ModelPart skips its children too.
 */
package com.torravio.medievaldimension.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Armour model with the same bendable bone hierarchy as {@link BendyBossModel}. Each bone holds
 * a single "_box" child carrying the armour cube, so pieces can be shown per equipment slot.
 */
public class BendyArmorModel {
  private static final int SLEEVE = 4;
  /**
   * Each name must be built in create and resolvable by find; ModelPart.getChild throws for a
   * missing name, so a mismatch fails in the constructor.
   */
  private static final String[] BONES = {
      "torso", "torso_bend", "head",
      "right_arm", "right_arm_bend", "left_arm", "left_arm_bend",
      "right_leg", "right_leg_bend", "left_leg", "left_leg_bend" };

  private final ModelPart root;
  private final Map<String, ModelPart> bones = new HashMap<>();
  private final Map<String, ModelPart> boxes = new HashMap<>();

  public BendyArmorModel(float inflate) {
    this.root = create(new CubeDeformation(inflate));
    // Example: "right_arm_bend" resolves through torso, torso_bend and right_arm, and its box is
    // that bone's child "right_arm_bend_box".
    for (String name : BONES) {
      ModelPart bone = find(root, name);
      bones.put(name, bone);
      boxes.put(name, bone.getChild(name + "_box"));
    }
  }

  /**
   * Walks down from the root by recursing on the parent's name. The leg bends fall to the default
   * case: "left_leg_bend" without "_bend" is "left_leg", a direct child of the root.
   */
  private static ModelPart find(ModelPart root, String name) {
    return switch (name) {
      case "torso" -> root.getChild("torso");
      case "torso_bend" -> find(root, "torso").getChild("torso_bend");
      case "head", "right_arm", "left_arm" -> find(root, "torso_bend").getChild(name);
      case "right_arm_bend" -> find(root, "right_arm").getChild(name);
      case "left_arm_bend" -> find(root, "left_arm").getChild(name);
      case "right_leg", "left_leg" -> root.getChild(name);
      default -> find(root, name.replace("_bend", "")).getChild(name);
    };
  }

  /**
   * Pivot offsets repeat those of BendyBossModel.createRoot so copied transforms line up. Each
   * lower piece reads the texture six rows below the upper piece it was split from, e.g.
   * torso_bend at v 16 and the waist-level torso at v 22.
   */
  private static ModelPart create(CubeDeformation d) {
    MeshDefinition data = new MeshDefinition();
    PartDefinition root = data.getRoot();

    PartDefinition torso = bone(root, "torso", PartPose.offset(0, 12, 0),
        CubeListBuilder.create().texOffs(16, 22).addBox(-4, -6, -2, 8, 6, 4, d));
    PartDefinition bend = bone(torso, "torso_bend", PartPose.offset(0, -6, 0),
        CubeListBuilder.create().texOffs(16, 16).addBox(-4, -6, -2, 8, 6, 4, d));
    bone(bend, "head", PartPose.offset(0, -6, 0),
        CubeListBuilder.create().texOffs(0, 0).addBox(-4, -8, -4, 8, 8, 8, d));

    PartDefinition rightArm = bone(bend, "right_arm", PartPose.offset(-5, -4, 0),
        CubeListBuilder.create().texOffs(40, 16).addBox(-3, -2, -2, 4, 6, 4, d));
    bone(rightArm, "right_arm_bend", PartPose.offset(0, 4, 0),
        CubeListBuilder.create().texOffs(40, 22).addBox(-3, 0, -2, 4, 4, 4, d));

    PartDefinition leftArm = bone(bend, "left_arm", PartPose.offset(5, -4, 0),
        CubeListBuilder.create().mirror().texOffs(40, 16).addBox(-1, -2, -2, 4, 6, 4, d));
    bone(leftArm, "left_arm_bend", PartPose.offset(0, 4, 0),
        CubeListBuilder.create().mirror().texOffs(40, 22).addBox(-1, 0, -2, 4, 4, 4, d));

    PartDefinition rightLeg = bone(root, "right_leg", PartPose.offset(-2, 12, 0),
        CubeListBuilder.create().texOffs(0, 16).addBox(-2, 0, -2, 4, 6, 4, d));
    bone(rightLeg, "right_leg_bend", PartPose.offset(0, 6, 0),
        CubeListBuilder.create().texOffs(0, 22).addBox(-2, 0, -2, 4, 6, 4, d));

    PartDefinition leftLeg = bone(root, "left_leg", PartPose.offset(2, 12, 0),
        CubeListBuilder.create().mirror().texOffs(0, 16).addBox(-2, 0, -2, 4, 6, 4, d));
    bone(leftLeg, "left_leg_bend", PartPose.offset(0, 6, 0),
        CubeListBuilder.create().mirror().texOffs(0, 22).addBox(-2, 0, -2, 4, 6, 4, d));

    return LayerDefinition.create(data, 64, 32).bakeRoot();
  }

  /**
   * The bone has no cubes and carries the transform that copyPose writes; the cube sits on the
   * "_box" child at zero pose so its visibility can change alone.
   */
  private static PartDefinition bone(PartDefinition parent, String name, PartPose pose, CubeListBuilder box) {
    PartDefinition bone = parent.addOrReplaceChild(name, CubeListBuilder.create(), pose);
    bone.addOrReplaceChild(name + "_box", box, PartPose.ZERO);
    return bone;
  }

  /**
   * Only local transforms are copied, so the result is right only because both models share the
   * same parent chain. Visibility on the boxes is not touched, so show may be called before or
   * after this.
   */
  public void copyPose(BendyBossModel<?> source) {
    root.copyFrom(source.root);
    bones.get("torso").copyFrom(source.torso);
    bones.get("torso_bend").copyFrom(source.torsoBend);
    bones.get("head").copyFrom(source.head);
    bones.get("right_arm").copyFrom(source.rightArm);
    bones.get("right_arm_bend").copyFrom(source.rightArmBend);
    bones.get("left_arm").copyFrom(source.leftArm);
    bones.get("left_arm_bend").copyFrom(source.leftArmBend);
    bones.get("right_leg").copyFrom(source.rightLeg);
    bones.get("right_leg_bend").copyFrom(source.rightLegBend);
    bones.get("left_leg").copyFrom(source.leftLeg);
    bones.get("left_leg_bend").copyFrom(source.leftLegBend);
  }

  /** Shows only the boxes covered by the armour piece of the given slot. */
  public void show(EquipmentSlot slot) {
    // Hiding everything first keeps the previous slot's selection from carrying over.
    boxes.values().forEach(box -> box.visible = false);
    switch (slot) {
      case HEAD -> boxes.get("head").visible = true;
      case CHEST -> {
        for (String b : new String[] { "torso", "torso_bend", "right_arm", "right_arm_bend", "left_arm", "left_arm_bend" }) {
          boxes.get(b).visible = true;
        }
      }
      case LEGS -> {
        // Leggings also cover both torso pieces; the renderer draws them with the smaller inner
        // inflation.
        for (String b : new String[] { "torso", "torso_bend", "right_leg", "right_leg_bend", "left_leg", "left_leg_bend" }) {
          boxes.get(b).visible = true;
        }
      }
      case FEET -> {
        for (String b : new String[] { "right_leg", "right_leg_bend", "left_leg", "left_leg_bend" }) {
          boxes.get(b).visible = true;
        }
      }
      // Any other slot, such as a hand, leaves every box hidden.
      default -> { }
    }
  }

  public ModelPart getRoot() {
    return root;
  }
}
