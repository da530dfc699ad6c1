// Stand-in of Minecraft's net.minecraft.client.model.HumanoidModel for this project.
package net.minecraft.client.model;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends AgeableListModel<T> implements ArmedModel, HeadedModel {
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    public ArmPose leftArmPose = ArmPose.EMPTY;
    public ArmPose rightArmPose = ArmPose.EMPTY;
    public boolean crouching;

    public HumanoidModel(ModelPart root) { this(root, RenderType::entityCutoutNoCull); }

    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        // A young one is drawn at half size, head and body alike, standing on the ground.
        super(renderType, true, 24.0F, 0.0F, 3.0F, 2.0F, 24.0F);
        head = root.getChild("head");
        hat = root.getChild("hat");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    // One plain box a part: the head above the neck at y 0, arms hanging from the shoulders at y 2, legs from the hips at y 12.
    public static MeshDefinition createMesh(CubeDeformation grow, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Boxes here are smaller than Minecraft's humanoid mesh, whose head is 8 by 8 by 8, body 8
        // by 12 by 4 and limbs 4 by 12 by 4, and no part here sets a texture offset, where
        // Minecraft gives each part its own.
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-3, -6, -3, 6, 6, 6, grow), PartPose.offset(0, yOffset, 0));
        root.addOrReplaceChild("hat", CubeListBuilder.create().addBox(-3, -6, -3, 6, 6, 6, grow.extend(0.5F)), PartPose.offset(0, yOffset, 0));
        root.addOrReplaceChild("body", CubeListBuilder.create().addBox(-3, 0, -1.5F, 6, 12, 3, grow), PartPose.offset(0, yOffset, 0));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().addBox(-1.5F, -2, -1.5F, 3, 12, 3, grow), PartPose.offset(-5, 2 + yOffset, 0));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().addBox(-1.5F, -2, -1.5F, 3, 12, 3, grow), PartPose.offset(5, 2 + yOffset, 0));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().addBox(-1.5F, 0, -1.5F, 3, 12, 3, grow), PartPose.offset(-1.5F, 12 + yOffset, 0));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().addBox(-1.5F, 0, -1.5F, 3, 12, 3, grow), PartPose.offset(1.5F, 12 + yOffset, 0));
        return mesh;
    }

    @Override
    protected Iterable<ModelPart> headParts() { return ImmutableList.of(head); }

    @Override
    protected Iterable<ModelPart> bodyParts() { return ImmutableList.of(body, rightArm, leftArm, rightLeg, leftLeg, hat); }

    // Every part at rest, the head turned by the look; an arm in use points forward, the swinging arm rises and falls over the swing.
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // limbSwing, limbSwingAmount, ageInTicks and crouching change nothing here, while
        // Minecraft's HumanoidModel swings the arms and legs with the walk, bobs the arms over
        // time and bends the body when crouching.
        for (ModelPart part : ImmutableList.of(head, body, rightArm, leftArm, rightLeg, leftLeg)) part.resetPose();
        head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        head.xRot = headPitch * Mth.DEG_TO_RAD;
        if (inUse(rightArmPose)) rightArm.xRot = -Mth.HALF_PI;
        if (inUse(leftArmPose)) leftArm.xRot = -Mth.HALF_PI;
        if (attackTime > 0.0F) {
            HumanoidArm arm = entity.swingingArm == InteractionHand.OFF_HAND ? entity.getMainArm().getOpposite() : entity.getMainArm();
            getArm(arm).xRot = -Mth.HALF_PI * Mth.sin(attackTime * Mth.PI);
        }
        hat.copyFrom(head);
    }

    private static boolean inUse(ArmPose pose) { return pose != ArmPose.EMPTY && pose != ArmPose.ITEM; }

    public void copyPropertiesTo(HumanoidModel<T> model) {
        super.copyPropertiesTo(model);
        model.leftArmPose = leftArmPose;
        model.rightArmPose = rightArmPose;
        model.crouching = crouching;
        model.head.copyFrom(head);
        model.hat.copyFrom(hat);
        model.body.copyFrom(body);
        model.rightArm.copyFrom(rightArm);
        model.leftArm.copyFrom(leftArm);
        model.rightLeg.copyFrom(rightLeg);
        model.leftLeg.copyFrom(leftLeg);
    }

    public void setAllVisible(boolean visible) {
        head.visible = visible;
        hat.visible = visible;
        body.visible = visible;
        rightArm.visible = visible;
        leftArm.visible = visible;
        rightLeg.visible = visible;
        leftLeg.visible = visible;
    }

    protected ModelPart getArm(HumanoidArm side) { return side == HumanoidArm.LEFT ? leftArm : rightArm; }

    @Override
    public ModelPart getHead() { return head; }

    @Override
    public void translateToHand(HumanoidArm side, PoseStack poseStack) { getArm(side).translateAndRotate(poseStack); }

    /**
     * Minecraft's ArmPose has more values than these five, such as those for crossbows and the
     * spyglass.
     */
    public enum ArmPose {
        EMPTY, ITEM, BLOCK, BOW_AND_ARROW, THROW_SPEAR
    }
}
