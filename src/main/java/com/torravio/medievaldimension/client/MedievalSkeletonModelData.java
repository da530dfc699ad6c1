/*
 * Builds the medieval skeleton's client model as a tree of named parts and returns it as a layer
 * definition with a 128 by 128 texture. Every part hangs from a "root" bone at Y 24. The legs
 * attach to that bone directly. The body, head, arms, shield and sword attach to a waist pivot, so
 * turning the waist carries the whole upper body. Parts built with an empty cube list serve only
 * as pivots for their children.
 */
package com.torravio.medievaldimension.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Builds the custom model layout for the medieval skeleton.
 */
public final class MedievalSkeletonModelData {

    /**
     * The private constructor keeps the class from being instantiated, since only the static
     * factory is meant to be used.
     */
    private MedievalSkeletonModelData() {
    }

    public static LayerDefinition create() {
        MeshDefinition data = new MeshDefinition();
        PartDefinition root = data.getRoot();

        // Child offsets add up down the tree. For the legs: root 24, leg core 0 and leg -12 put
        // each leg's top at Y 12, and its 12-tall box ends at Y 24.
        PartDefinition rootBone = root.addOrReplaceChild("root", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0, 24, 0, 0, 0, 0));

        // -- Legs --
        PartDefinition leftLegCore = rootBone.addOrReplaceChild("left_leg_core", CubeListBuilder.create(), PartPose.offsetAndRotation(2, 0, 0, 0, 0, 0));
        // The leg stacks a thin bone over two 4-wide outer boxes inflated by 0.01 and 0.25, so the
        // shells do not share faces. mirror(true) flips the texture horizontally for the left
        // side, which lets both legs reuse the bone UV at 72,0.
        leftLegCore.addOrReplaceChild("left_leg",
                CubeListBuilder.create()
                        .mirror(true).texOffs(72, 0).addBox(-1, 0, -1, 2, 12, 2)
                        .mirror(true).texOffs(32, 28).addBox(-2, 0, -2, 4, 12, 4, new CubeDeformation(0.01f))
                        .mirror(true).texOffs(48, 12).addBox(-2, 0, -2, 4, 12, 4, new CubeDeformation(0.25f)),
                PartPose.offsetAndRotation(0, -12, 0, 0, 0, 0));

        PartDefinition rightLegCore = rootBone.addOrReplaceChild("right_leg_core", CubeListBuilder.create(), PartPose.offsetAndRotation(-2, 0, 0, 0, 0, 0));
        // The right leg mirrors the left's geometry at X -2 but samples different UVs for its two
        // outer layers.
        rightLegCore.addOrReplaceChild("right_leg",
                CubeListBuilder.create()
                        .mirror(false).texOffs(72, 0).addBox(-1, 0, -1, 2, 12, 2)
                        .mirror(false).texOffs(48, 28).addBox(-2, 0, -2, 4, 12, 4, new CubeDeformation(0.01f))
                        .mirror(false).texOffs(32, 12).addBox(-2, 0, -2, 4, 12, 4, new CubeDeformation(0.25f)),
                PartPose.offsetAndRotation(0, -12, 0, 0, 0, 0));

        // -- Torso --
        PartDefinition waist = rootBone.addOrReplaceChild("waist", CubeListBuilder.create(), PartPose.offsetAndRotation(0, -13, 0, 0, 0, 0));
        // The waist at -13 sits at absolute Y 11, and the body at -11 below it puts the torso box
        // at Y 0 to 12, so it meets the leg tops at 12. The -0.01 deformation shrinks the torso
        // slightly, and the zero-width box is a flat plane.
        waist.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .mirror(false).texOffs(80, 0).addBox(-4, 0, -2, 8, 12, 4, new CubeDeformation(-0.01f))
                        .mirror(false).texOffs(120, -1).addBox(0, 0, 2, 0, 12, 1, new CubeDeformation(-0.01f))
                        .mirror(false).texOffs(56, 0).addBox(-1, -2, -1, 2, 5, 2),
                PartPose.offsetAndRotation(0, -11, 0, 0, 0, 0));

        // -- Head --
        PartDefinition head = waist.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .mirror(false).texOffs(96, 8).addBox(-4, -8, -4, 8, 7, 8, new CubeDeformation(0.01f))
                        .mirror(false).texOffs(104, 1).addBox(-3.5f, -8, -3.9f, 7, 7, 0),
                PartPose.offsetAndRotation(0, -11, -1, 0, 0, 0));

        // The jaw is a child of the head, so any head rotation also moves the jaw.
        head.addOrReplaceChild("lower_jaw",
                CubeListBuilder.create().mirror(false).texOffs(32, 0).addBox(-4, -2, -7, 8, 4, 8),
                PartPose.offsetAndRotation(0, -2, 3, 0, 0, 0));

        // Helmet layer
        head.addOrReplaceChild("headwear",
                CubeListBuilder.create()
                        .mirror(false).texOffs(0, 16).addBox(-4, -32, -4, 8, 8, 8, new CubeDeformation(0.5f))
                        .mirror(false).texOffs(0, 0).addBox(-4, -32, -4, 8, 8, 8, new CubeDeformation(0.25f)),
                PartPose.offsetAndRotation(0, 24, 0, 0, 0, 0));

        // -- Left arm + buckler shield --
        PartDefinition leftArm = waist.addOrReplaceChild("left_arm",
                CubeListBuilder.create().mirror(true).texOffs(64, 0).addBox(-1, -2, -1, 2, 12, 2, new CubeDeformation(0.01f)),
                PartPose.offsetAndRotation(5, -9, 0, 0, 0, 0));

        // The buckler is an empty pivot near the lower end of the left arm; its pieces carry the
        // geometry.
        PartDefinition buckler = leftArm.addOrReplaceChild("buckler", CubeListBuilder.create(), PartPose.offsetAndRotation(1, 7, 0.25f, 0, 0, 0));
        // The angle 1.5708 is roughly a quarter turn in radians. Both buckler pieces use the same
        // offset and rotation so that their box coordinates line up as one shield.
        buckler.addOrReplaceChild("buckler_buckler_0",
                CubeListBuilder.create().mirror(false).texOffs(32, 64).addBox(1, -5, -8.25f, 12, 12, 2),
                PartPose.offsetAndRotation(-6, 7, -1, 1.5708f, 0, -1.5708f));
        buckler.addOrReplaceChild("buckler_handle_1",
                CubeListBuilder.create().mirror(false).texOffs(32, 78).addBox(6, -2, -6.25f, 2, 6, 3),
                PartPose.offsetAndRotation(-6, 7, -1, 1.5708f, 0, -1.5708f));

        // -- Right arm + sword --
        PartDefinition rightArm = waist.addOrReplaceChild("right_arm",
                CubeListBuilder.create().mirror(false).texOffs(64, 0).addBox(-1, -2, -1, 2, 12, 2, new CubeDeformation(0.01f)),
                PartPose.offsetAndRotation(-5, -9, 0, 0, 0, 0));

        // The sword pivot sits 10 units down the arm, at the far end of the arm box, which spans
        // -2 to 10.
        PartDefinition sword = rightArm.addOrReplaceChild("sword", CubeListBuilder.create(), PartPose.offsetAndRotation(0, 10, 0, 0, 0, 0));
        // The blade is a zero-depth plane 11 by 20. All four sword parts share the pose (5, 5, 0)
        // with the same quarter-turn rotations, so changing one pose without the others splits the
        // sword apart.
        sword.addOrReplaceChild("sword_blade_0",
                CubeListBuilder.create().mirror(false).texOffs(0, 64).addBox(-0.5f, -22, 5, 11, 20, 0),
                PartPose.offsetAndRotation(5, 5, 0, 1.5708f, 0, -1.5708f));
        sword.addOrReplaceChild("sword_hilt_1",
                CubeListBuilder.create().mirror(false).texOffs(18, 92).addBox(2.5f, -5, 4, 5, 2, 2),
                PartPose.offsetAndRotation(5, 5, 0, 1.5708f, 0, -1.5708f));
        sword.addOrReplaceChild("sword_handle_2",
                CubeListBuilder.create().mirror(false).texOffs(26, 85).addBox(4, -3, 4.5f, 2, 6, 1),
                PartPose.offsetAndRotation(5, 5, 0, 1.5708f, 0, -1.5708f));
        sword.addOrReplaceChild("sword_pummel_3",
                CubeListBuilder.create().mirror(false).texOffs(22, 64).addBox(3.5f, 3, 4, 3, 2, 2),
                PartPose.offsetAndRotation(5, 5, 0, 1.5708f, 0, -1.5708f));

        // The 128 by 128 texture size must cover every texOffs above; UVs such as 120 and 104 rely
        // on it being wider than 64.
        return LayerDefinition.create(data, 128, 128);
    }
}
