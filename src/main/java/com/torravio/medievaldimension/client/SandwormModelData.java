/*
 * Builds the sandworm's part tree for a 128x128 texture: an empty "worm" root, five body segments
 * stacked upward, and a head. The head carries four jaw plates and four tendrils. The part names
 * here are the ones SandwormModel looks up, so renaming one here breaks that lookup.
 */
package com.torravio.medievaldimension.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Sandworm model geometry; texture atlas is 128x128. */
public final class SandwormModelData {
    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // A y offset of 24 puts the model origin at the bottom of the entity's space, where y
        // grows downward, so the stack rises from the ground.
        PartDefinition worm = root.addOrReplaceChild("worm", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition seg0 = worm.addOrReplaceChild("seg0", CubeListBuilder.create()
                .texOffs(48, 0).addBox(-6.0F, -10.0F, -6.0F, 12, 10, 12), PartPose.offset(0.0F, 0.0F, 0.0F));
        // Each segment is offset upward by its parent's box height, so it sits on the parent's top
        // face. seg1 and seg2 use -10 for 10-tall boxes, seg4 uses -9 for seg3's 9-tall box, and
        // the head uses -8 for seg4. Box widths shrink from 12 to 9 toward the head.
        PartDefinition seg1 = seg0.addOrReplaceChild("seg1", CubeListBuilder.create()
                .texOffs(0, 23).addBox(-5.5F, -10.0F, -5.5F, 11, 10, 11), PartPose.offset(0.0F, -10.0F, 0.0F));
        PartDefinition seg2 = seg1.addOrReplaceChild("seg2", CubeListBuilder.create()
                .texOffs(44, 23).addBox(-5.0F, -10.0F, -5.0F, 10, 10, 10), PartPose.offset(0.0F, -10.0F, 0.0F));
        PartDefinition seg3 = seg2.addOrReplaceChild("seg3", CubeListBuilder.create()
                .texOffs(84, 23).addBox(-4.5F, -9.0F, -4.5F, 9, 9, 9), PartPose.offset(0.0F, -10.0F, 0.0F));
        PartDefinition seg4 = seg3.addOrReplaceChild("seg4", CubeListBuilder.create()
                .texOffs(0, 44).addBox(-4.5F, -8.0F, -4.5F, 9, 8, 9), PartPose.offset(0.0F, -9.0F, 0.0F));

        // The main head box spans z -10 to 4, so its front face is at z=-10. The jaws and tendrils
        // pivot on that face.
        PartDefinition head = seg4.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-5.0F, -9.0F, -10.0F, 10, 9, 14)
                .texOffs(76, 44).addBox(-3.0F, -11.0F, -7.0F, 6, 2, 10)
                .texOffs(64, 61).addBox(-3.5F, -7.5F, -10.5F, 7, 6, 1),
                PartPose.offset(0.0F, -8.0F, 0.0F));

        // jaw_top pivots at the head's top edge (y -9) and jaw_bottom at its bottom edge (y 0).
        // Their plates and teeth grow toward each other, the top set downward and the bottom set
        // upward.
        head.addOrReplaceChild("jaw_top", CubeListBuilder.create()
                .texOffs(0, 61).addBox(-4.0F, 0.0F, -8.0F, 8, 2, 8)
                .texOffs(0, 71).addBox(-3.0F, 2.0F, -8.0F, 1, 2, 1)
                .texOffs(4, 71).addBox(2.0F, 2.0F, -8.0F, 1, 2, 1)
                .texOffs(8, 71).addBox(-0.5F, 2.0F, -6.0F, 1, 2, 1),
                PartPose.offset(0.0F, -9.0F, -10.0F));
        head.addOrReplaceChild("jaw_bottom", CubeListBuilder.create()
                .texOffs(32, 61).addBox(-4.0F, -2.0F, -8.0F, 8, 2, 8)
                .texOffs(12, 71).addBox(-3.0F, -4.0F, -8.0F, 1, 2, 1)
                .texOffs(16, 71).addBox(2.0F, -4.0F, -8.0F, 1, 2, 1)
                .texOffs(20, 71).addBox(-0.5F, -4.0F, -6.0F, 1, 2, 1),
                PartPose.offset(0.0F, 0.0F, -10.0F));
        // jaw_left pivots at x=5 and jaw_right at x=-5, the head's side edges. Their plates extend
        // inward, so yRot swings them about those edges.
        head.addOrReplaceChild("jaw_left", CubeListBuilder.create()
                .texOffs(36, 44).addBox(-2.0F, -3.5F, -8.0F, 2, 7, 8)
                .texOffs(24, 71).addBox(-4.0F, -2.0F, -8.0F, 2, 1, 1)
                .texOffs(30, 71).addBox(-4.0F, 1.0F, -7.0F, 2, 1, 1),
                PartPose.offset(5.0F, -4.5F, -10.0F));
        head.addOrReplaceChild("jaw_right", CubeListBuilder.create()
                .texOffs(56, 44).addBox(0.0F, -3.5F, -8.0F, 2, 7, 8)
                .texOffs(36, 71).addBox(2.0F, -2.0F, -8.0F, 2, 1, 1)
                .texOffs(42, 71).addBox(2.0F, 1.0F, -7.0F, 2, 1, 1),
                PartPose.offset(-5.0F, -4.5F, -10.0F));

        // Four short tendrils around the jaw opening.
        head.addOrReplaceChild("tendril1", CubeListBuilder.create().texOffs(80, 61).addBox(-0.5F, -0.5F, -5, 1, 1, 5), PartPose.offset(-1.5F, -6.0F, -10.0F));
        // Tendrils sit in a 2x2 grid at x ±1.5 and y -6 or -3. Each box reaches 5 units forward
        // from the face.
        head.addOrReplaceChild("tendril2", CubeListBuilder.create().texOffs(92, 61).addBox(-0.5F, -0.5F, -5, 1, 1, 5), PartPose.offset(1.5F, -6.0F, -10.0F));
        head.addOrReplaceChild("tendril3", CubeListBuilder.create().texOffs(104, 61).addBox(-0.5F, -0.5F, -5, 1, 1, 5), PartPose.offset(-1.5F, -3.0F, -10.0F));
        head.addOrReplaceChild("tendril4", CubeListBuilder.create().texOffs(116, 61).addBox(-0.5F, -0.5F, -5, 1, 1, 5), PartPose.offset(1.5F, -3.0F, -10.0F));

        // The 128 sizes must match the texture. The widest UV use fits exactly: tendril4's 1x1x5
        // box needs (5+1)*2 = 12 columns from 116, ending at 128.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /**
     * The private constructor leaves create() as the only entry point.
     */
    private SandwormModelData() {
    }
}
