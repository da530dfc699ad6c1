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
    private final ModelPart rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg, tail;

    public HorseModel(ModelPart root) {
        super(true, 16.2F, 1.36F);
        body = root.getChild("body");
        headParts = root.getChild("head_parts");
        rightHindLeg = root.getChild("right_hind_leg");
        leftHindLeg = root.getChild("left_hind_leg");
        rightFrontLeg = root.getChild("right_front_leg");
        leftFrontLeg = root.getChild("left_front_leg");
        tail = body.getChild("tail");
    }

    public static MeshDefinition createBodyMesh(CubeDeformation grow) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 32).addBox(-5, -8, -17, 10, 10, 22, new CubeDeformation(0.05F)), PartPose.offset(0, 11, 5));
        PartDefinition head = root.addOrReplaceChild("head_parts", CubeListBuilder.create().texOffs(0, 35).addBox(-2.05F, -6, -2, 4, 12, 7), PartPose.offsetAndRotation(0, 4, -12, Mth.PI / 6, 0, 0));
        head.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 13).addBox(-3, -11, -2, 6, 5, 7, grow), PartPose.ZERO);
        head.addOrReplaceChild("mane", CubeListBuilder.create().texOffs(56, 36).addBox(-1, -11, 5.01F, 2, 16, 2, grow), PartPose.ZERO);
        head.addOrReplaceChild("upper_mouth", CubeListBuilder.create().texOffs(0, 25).addBox(-2, -11, -7, 4, 5, 5, grow), PartPose.ZERO);
        root.addOrReplaceChild("left_hind_leg", CubeListBuilder.create().texOffs(48, 21).mirror().addBox(-3, -1.01F, -1, 4, 11, 4, grow), PartPose.offset(4, 14, 7));
        root.addOrReplaceChild("right_hind_leg", CubeListBuilder.create().texOffs(48, 21).addBox(-1, -1.01F, -1, 4, 11, 4, grow), PartPose.offset(-4, 14, 7));
        root.addOrReplaceChild("left_front_leg", CubeListBuilder.create().texOffs(48, 21).mirror().addBox(-3, -1.01F, -1.9F, 4, 11, 4, grow), PartPose.offset(4, 14, -10));
        root.addOrReplaceChild("right_front_leg", CubeListBuilder.create().texOffs(48, 21).addBox(-1, -1.01F, -1.9F, 4, 11, 4, grow), PartPose.offset(-4, 14, -10));
        body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(42, 36).addBox(-1.5F, 0, 0, 3, 14, 4, grow), PartPose.offsetAndRotation(0, -5, 2, Mth.PI / 6, 0, 0));
        return mesh;
    }

    @Override
    protected Iterable<ModelPart> headParts() { return ImmutableList.of(headParts); }

    @Override
    protected Iterable<ModelPart> bodyParts() { return ImmutableList.of(body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg); }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        headParts.xRot = Mth.PI / 6 + headPitch * Mth.DEG_TO_RAD;
        headParts.yRot = Mth.clamp(netHeadYaw, -20.0F, 20.0F) * Mth.DEG_TO_RAD;
        float swing = Mth.cos(limbSwing * 0.6662F) * 0.8F * limbSwingAmount;
        rightHindLeg.xRot = swing;
        leftHindLeg.xRot = -swing;
        rightFrontLeg.xRot = -swing;
        leftFrontLeg.xRot = swing;
        tail.xRot = Mth.PI / 6 + limbSwingAmount * 0.75F;
    }
}
