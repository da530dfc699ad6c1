// Stand-in of Minecraft's net.minecraft.client.renderer.entity.layers.ItemInHandLayer for this project.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        boolean right = entity.getMainArm() == HumanoidArm.RIGHT;
        ItemStack left = right ? entity.getOffhandItem() : entity.getMainHandItem();
        ItemStack rightStack = right ? entity.getMainHandItem() : entity.getOffhandItem();
        if (left.isEmpty() && rightStack.isEmpty()) return;
        poseStack.pushPose();
        renderArmWithItem(entity, rightStack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HumanoidArm.RIGHT, poseStack, buffer, packedLight);
        renderArmWithItem(entity, left, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, HumanoidArm.LEFT, poseStack, buffer, packedLight);
        poseStack.popPose();
    }

    protected void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm,
                                     PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        getParentModel().translateToHand(arm, poseStack);
        boolean left = arm == HumanoidArm.LEFT;
        // Only a straight offset is applied, unlike Minecraft, which turns the stack -90° on X and
        // 180° on Y, then shifts it 1/16 sideways, 0.125 along the arm and -0.625.
        poseStack.translate(0.0F, 0.625F, 0.0F); // down the arm to the hand
        itemInHandRenderer.renderItem(entity, stack, context, left, poseStack, buffer, packedLight);
        poseStack.popPose();
    }
}
