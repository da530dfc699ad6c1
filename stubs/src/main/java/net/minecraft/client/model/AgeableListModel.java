// Stand-in of Minecraft's net.minecraft.client.model.AgeableListModel for this project.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    private final boolean scaleHead;
    private final float babyYHeadOffset, babyZHeadOffset, babyHeadScale, babyBodyScale, bodyYOffset;

    protected AgeableListModel(Function<ResourceLocation, RenderType> renderType, boolean scaleHead, float babyYHeadOffset,
                               float babyZHeadOffset, float babyHeadScale, float babyBodyScale, float bodyYOffset) {
        super(renderType);
        this.scaleHead = scaleHead;
        this.babyYHeadOffset = babyYHeadOffset;
        this.babyZHeadOffset = babyZHeadOffset;
        this.babyHeadScale = babyHeadScale;
        this.babyBodyScale = babyBodyScale;
        this.bodyYOffset = bodyYOffset;
    }

    protected AgeableListModel(boolean scaleHead, float babyYHeadOffset, float babyZHeadOffset) {
        this(RenderType::entityCutoutNoCull, scaleHead, babyYHeadOffset, babyZHeadOffset, 2.0F, 2.0F, 24.0F);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
        if (!young) {
            headParts().forEach(p -> p.render(poseStack, buffer, light, overlay, color));
            bodyParts().forEach(p -> p.render(poseStack, buffer, light, overlay, color));
            return;
        }
        poseStack.pushPose();
        if (scaleHead) {
            float s = 1.5F / babyHeadScale;
            poseStack.scale(s, s, s);
        }
        poseStack.translate(0.0F, babyYHeadOffset / 16.0F, babyZHeadOffset / 16.0F);
        headParts().forEach(p -> p.render(poseStack, buffer, light, overlay, color));
        poseStack.popPose();
        poseStack.pushPose();
        float s = 1.0F / babyBodyScale;
        poseStack.scale(s, s, s);
        poseStack.translate(0.0F, bodyYOffset / 16.0F, 0.0F);
        bodyParts().forEach(p -> p.render(poseStack, buffer, light, overlay, color));
        poseStack.popPose();
    }

    protected abstract Iterable<ModelPart> headParts();

    protected abstract Iterable<ModelPart> bodyParts();
}
