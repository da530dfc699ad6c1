// Stand-in of Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer for this project.
package net.minecraft.client.renderer.entity;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = Lists.newArrayList();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }

    @Override
    public M getModel() { return model; }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        model.attackTime = entity.getAttackAnim(partialTicks);
        model.riding = entity.isPassenger();
        model.young = entity.isBaby();
        float bodyRot = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        float headRot = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);
        float netHeadYaw = Mth.wrapDegrees(headRot - bodyRot);
        float headPitch = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());
        float scale = entity.getScale();
        poseStack.scale(scale, scale, scale);
        float bob = getBob(entity, partialTicks);
        setupRotations(entity, poseStack, bob, bodyRot, partialTicks, scale);
        // Model space runs downward with the feet 24 pixels below its origin.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        scale(entity, poseStack, partialTicks);
        poseStack.translate(0.0F, -1.5F, 0.0F);
        float walkSpeed = entity.walkAnimation.speed(partialTicks);
        float walkPos = entity.walkAnimation.position(partialTicks);
        model.prepareMobModel(entity, walkPos, walkSpeed, partialTicks);
        model.setupAnim(entity, walkPos, walkSpeed, bob, netHeadYaw, headPitch);
        boolean visible = isBodyVisible(entity);
        // Always false here, so the translucent path never runs; Minecraft sets it for a body that
        // is hidden but still visible to the local player, and it passes the glowing flag for
        // outlines.
        boolean translucent = false;
        RenderType type = getRenderType(entity, visible, translucent, false);
        if (type != null) {
            int overlay = getOverlayCoords(entity, 0.0F);
            model.renderToBuffer(poseStack, buffer.getBuffer(type), packedLight, overlay, translucent ? 0x26FFFFFF : -1);
        }
        if (!entity.isSpectator()) {
            for (RenderLayer<T, M> layer : layers) {
                layer.render(poseStack, buffer, packedLight, entity, walkPos, walkSpeed, partialTicks, bob, netHeadYaw, headPitch);
            }
        }
        poseStack.popPose();
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Nullable
    protected RenderType getRenderType(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        ResourceLocation texture = getTextureLocation(entity);
        if (translucent) return RenderType.itemEntityTranslucentCull(texture);
        if (bodyVisible) return model.renderType(texture);
        return glowing ? RenderType.outline(texture) : null;
    }

    public static int getOverlayCoords(LivingEntity entity, float u) {
        return OverlayTexture.pack(OverlayTexture.u(u), OverlayTexture.v(entity.hurtTime > 0 || entity.deathTime > 0));
    }

    protected boolean isBodyVisible(T entity) { return !entity.isInvisible(); }

    // Turned to the body's facing; a dying entity tips over by getFlipDegrees during its first second of death.
    protected void setupRotations(T entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yBodyRot));
        if (entity.deathTime > 0) {
            // The tilt grows linearly over 20 ticks, unlike Minecraft, which eases it with a
            // square-root curve and also handles sleeping, spin attacks and freezing shake.
            poseStack.mulPose(Axis.ZP.rotationDegrees(getFlipDegrees(entity) * Math.min((entity.deathTime + partialTick) / 20.0F, 1.0F)));
        }
    }

    protected float getBob(T entity, float partialTick) { return entity.tickCount + partialTick; }

    protected float getFlipDegrees(T entity) { return 90.0F; }

    protected void scale(T entity, PoseStack poseStack, float partialTick) {
    }
}
