package com.torravio.medievaldimension.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The medieval skeleton's part tree with zombie boxes: 4-wide limbs and a hat layer. Every name
 * the skeleton and zombie models and animations use is here.
 */
public final class MedievalZombieModelData {

    /**
     * Same pivots as the skeleton, on a 64x64 texture. The arms keep their pivots at x ±5 and grow
     * outward, so the sword and buckler shift 1 outward with the arm's centre.
     */
    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition rootBone = root.addOrReplaceChild("root", CubeListBuilder.create(), PartPose.offset(0, 24, 0));

        // Legs: the cores pivot at the ground, the legs 12 above it.
        rootBone.addOrReplaceChild("left_leg_core", CubeListBuilder.create(), PartPose.offset(2, 0, 0))
                .addOrReplaceChild("left_leg", CubeListBuilder.create()
                        .mirror(true).texOffs(0, 16).addBox(-2, 0, -2, 4, 12, 4),
                PartPose.offset(0, -12, 0));
        rootBone.addOrReplaceChild("right_leg_core", CubeListBuilder.create(), PartPose.offset(-2, 0, 0))
                .addOrReplaceChild("right_leg", CubeListBuilder.create()
                        .mirror(false).texOffs(0, 16).addBox(-2, 0, -2, 4, 12, 4),
                PartPose.offset(0, -12, 0));

        PartDefinition waist = rootBone.addOrReplaceChild("waist", CubeListBuilder.create(), PartPose.offset(0, -13, 0));
        waist.addOrReplaceChild("body", CubeListBuilder.create()
                        .mirror(false).texOffs(16, 16).addBox(-4, 0, -2, 8, 12, 4),
                PartPose.offset(0, -11, 0));

        // The hat covers head and jaw together, y -8 to 0.
        PartDefinition head = waist.addOrReplaceChild("head", CubeListBuilder.create()
                        .mirror(false).texOffs(0, 0).addBox(-4, -8, -4, 8, 7, 8, new CubeDeformation(0.01f))
                        .mirror(false).texOffs(32, 0).addBox(-4, -8, -4, 8, 8, 8, new CubeDeformation(0.5f)),
                PartPose.offset(0, -11, -1));
        head.addOrReplaceChild("lower_jaw", CubeListBuilder.create()
                        .mirror(false).texOffs(0, 32).addBox(-4, -2, -7, 8, 4, 8),
                PartPose.offset(0, -2, 3));

        // Buckler pieces share one pivot and rotation, as on the skeleton.
        PartDefinition leftArm = waist.addOrReplaceChild("left_arm", CubeListBuilder.create()
                        .mirror(true).texOffs(40, 16).addBox(-1, -2, -2, 4, 12, 4),
                PartPose.offset(5, -9, 0));
        PartDefinition buckler = leftArm.addOrReplaceChild("buckler", CubeListBuilder.create(), PartPose.offset(2, 7, 0.25f));
        buckler.addOrReplaceChild("buckler_buckler_0", CubeListBuilder.create()
                        .mirror(false).texOffs(32, 32).addBox(1, -5, -8.25f, 12, 12, 2),
                PartPose.offsetAndRotation(-6, 7, -1, 1.5708f, 0, -1.5708f));
        buckler.addOrReplaceChild("buckler_handle_1", CubeListBuilder.create()
                        .mirror(false).texOffs(38, 46).addBox(6, -2, -6.25f, 2, 6, 3),
                PartPose.offsetAndRotation(-6, 7, -1, 1.5708f, 0, -1.5708f));

        // Sword pieces likewise share pivot (5, 5, 0) and one rotation.
        PartDefinition rightArm = waist.addOrReplaceChild("right_arm", CubeListBuilder.create()
                        .mirror(false).texOffs(40, 16).addBox(-3, -2, -2, 4, 12, 4),
                PartPose.offset(-5, -9, 0));
        PartDefinition sword = rightArm.addOrReplaceChild("sword", CubeListBuilder.create(), PartPose.offset(-1, 10, 0));
        sword.addOrReplaceChild("sword_blade_0", CubeListBuilder.create()
                        .mirror(false).texOffs(0, 44).addBox(-0.5f, -22, 5, 11, 20, 0),
                PartPose.offsetAndRotation(5, 5, 0, 1.5708f, 0, -1.5708f));
        sword.addOrReplaceChild("sword_hilt_1", CubeListBuilder.create()
                        .mirror(false).texOffs(22, 48).addBox(2.5f, -5, 4, 5, 2, 2),
                PartPose.offsetAndRotation(5, 5, 0, 1.5708f, 0, -1.5708f));
        sword.addOrReplaceChild("sword_handle_2", CubeListBuilder.create()
                        .mirror(false).texOffs(22, 52).addBox(4, -3, 4.5f, 2, 6, 1),
                PartPose.offsetAndRotation(5, 5, 0, 1.5708f, 0, -1.5708f));
        sword.addOrReplaceChild("sword_pummel_3", CubeListBuilder.create()
                        .mirror(false).texOffs(28, 52).addBox(3.5f, 3, 4, 3, 2, 2),
                PartPose.offsetAndRotation(5, 5, 0, 1.5708f, 0, -1.5708f));

        // Limbs and head use the vanilla 64x64 humanoid regions; jaw, buckler and sword fill the
        // lower half (the blade, 22x20, reaches the bottom edge).
        return LayerDefinition.create(mesh, 64, 64);
    }

    private MedievalZombieModelData() {}
}
