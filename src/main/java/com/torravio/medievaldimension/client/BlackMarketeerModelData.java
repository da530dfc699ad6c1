/*
 * Builds the layer definition for a humanoid model with a body, head, two arm groups and two legs,
 * mapped onto a 128×128 texture. Every part hangs from the body, so moving or rotating the body
 * carries all the others with it. Child poses are relative to their parent's pivot. Part names are
 * the keys later used to fetch each child from the baked model.
 */
package com.torravio.medievaldimension.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public final class BlackMarketeerModelData {
    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The body pivot sits 24 units down, and its boxes rise from there. The torso spans y -24
        // to -12. The inflated 18-tall box runs to -6 as an outer coat layer, and the third box
        // caps the shoulders at -26.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .mirror(false).texOffs(16, 20)
                        .addBox(-4.0f, -24.0f, -3.0f, 8.0f, 12.0f, 6.0f)
                        .mirror(false).texOffs(0, 38)
                        .addBox(-4.0f, -24.0f, -3.0f, 8.0f, 18.0f, 6.0f, new CubeDeformation(0.5f))
                        .mirror(false).texOffs(94, 2)
                        .addBox(-5.0f, -26.0f, -2.4f, 10.0f, 3.0f, 6.0f, new CubeDeformation(0.5f)),
                PartPose.offsetAndRotation(0.0f, 24.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The head's -24 offset cancels the body's +24, so the head pivots at the top of the
        // torso. Its box extends 10 units upward from that point.
        PartDefinition head = body.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .mirror(false).texOffs(0, 0)
                        .addBox(-4.0f, -10.0f, -4.0f, 8.0f, 10.0f, 8.0f),
                PartPose.offsetAndRotation(0.0f, -24.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Helmet and brim hold no cubes. They exist only as named pivots. The brim is pitched
        // -1.5708 rad, about -90°.
        head.addOrReplaceChild("helmet", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        head.addOrReplaceChild("brim", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0f, 0.0f, 0.0f, -1.5708f, 0.0f, 0.0f));
        // The nose box spans z -6 to -4, so it sits just in front of the head's face at z -4.
        head.addOrReplaceChild("nose",
                CubeListBuilder.create()
                        .mirror(false).texOffs(24, 0)
                        .addBox(-1.0f, -1.0f, -6.0f, 2.0f, 4.0f, 2.0f),
                PartPose.offsetAndRotation(0.0f, -2.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Two arm rigs under the body, each with its own held-item anchor.
        PartDefinition arm1 = body.addOrReplaceChild("arms",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(5.0f, -21.5367f, -0.3796f, -0.75f, 0.0f, 0.0f));
        // The group is pitched -0.75 and this box +0.7418, which nets to -0.0082 rad, so the arm
        // hangs almost straight. mirror(true) flips the shared UVs for this side.
        arm1.addOrReplaceChild("arms_arms_0",
                CubeListBuilder.create()
                        .mirror(true).texOffs(112, 23)
                        .addBox(-2.0f, -4.0164f, -0.0001f, 4.0f, 12.0f, 4.0f),
                PartPose.offsetAndRotation(1.0f, 2.8155f, -0.0881f, 0.7418f, 0.0f, 0.0f));
        // Both rotations are about X only, so this -5 cancels the group's +5 and the anchor lands
        // at x 0 in body space.
        arm1.addOrReplaceChild("held_item", CubeListBuilder.create(),
                PartPose.offsetAndRotation(-5.0f, 22.8155f, -0.0881f, 0.0f, 0.0f, 0.0f));

        // This group copies arms with every x sign flipped and mirroring off.
        PartDefinition arm2 = body.addOrReplaceChild("arms2",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(-5.0f, -21.5367f, -0.3796f, -0.75f, 0.0f, 0.0f));
        arm2.addOrReplaceChild("arms2_arms_0",
                CubeListBuilder.create()
                        .mirror(false).texOffs(112, 23)
                        .addBox(-2.0f, -4.0164f, -0.0001f, 4.0f, 12.0f, 4.0f),
                PartPose.offsetAndRotation(-1.0f, 2.8155f, -0.0881f, 0.7418f, 0.0f, 0.0f));
        arm2.addOrReplaceChild("held_item2", CubeListBuilder.create(),
                PartPose.offsetAndRotation(5.0f, 22.8155f, -0.0881f, 0.0f, 0.0f, 0.0f));

        // Hips pivot at -12, the torso's bottom. Each 12-tall leg reaches the body pivot, which is
        // ground level.
        body.addOrReplaceChild("leg0",
                CubeListBuilder.create()
                        .mirror(false).texOffs(0, 22)
                        .addBox(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f),
                PartPose.offsetAndRotation(-2.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        body.addOrReplaceChild("leg1",
                CubeListBuilder.create()
                        .mirror(true).texOffs(0, 22)
                        .addBox(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f),
                PartPose.offsetAndRotation(2.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // UVs must fit inside 128×128. The 4×12×4 arm needs 16 columns from u 112, ending exactly
        // at 128.
        return LayerDefinition.create(mesh, 128, 128);
    }

    private BlackMarketeerModelData() {}
}
