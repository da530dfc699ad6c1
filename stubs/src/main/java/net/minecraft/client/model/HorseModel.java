// Stand-in of Minecraft's net.minecraft.client.model.HorseModel for this project.
package net.minecraft.client.model;

import com.google.common.collect.ImmutableList;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

public class HorseModel<T extends AbstractHorse> extends AgeableListModel<T> {
    protected final ModelPart body;
    protected final ModelPart headParts;

    public HorseModel(ModelPart root) {
        // A foal's head keeps its size and sits at the front of its half-size body.
        super(false, 10.0F, 5.5F);
        body = root.getChild("body");
        headParts = root.getChild("head_parts");
    }

    // One plain box for the body and one for the head, pivoting at the body's front top.
    public static MeshDefinition createBodyMesh(CubeDeformation grow) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("body", CubeListBuilder.create().addBox(-5, -5, -12, 10, 10, 24, grow), PartPose.offset(0, 8, 0));
        root.addOrReplaceChild("head_parts", CubeListBuilder.create().addBox(-3, -12, -4, 6, 12, 8, grow), PartPose.offset(0, 4, -11));
        return mesh;
    }

    @Override
    protected Iterable<ModelPart> headParts() { return ImmutableList.of(headParts); }

    @Override
    protected Iterable<ModelPart> bodyParts() { return ImmutableList.of(body); }

    // The head follows the look; the body rests.
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        headParts.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        headParts.xRot = headPitch * Mth.DEG_TO_RAD;
    }
}
