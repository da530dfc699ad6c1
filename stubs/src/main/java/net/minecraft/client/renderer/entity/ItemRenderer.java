// Stand-in of Minecraft's net.minecraft.client.renderer.entity.ItemRenderer for this project.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class ItemRenderer {
    private final BlockEntityWithoutLevelRenderer blockEntityRenderer;

    public ItemRenderer(BlockEntityWithoutLevelRenderer blockEntityRenderer) { this.blockEntityRenderer = blockEntityRenderer; }

    public BlockEntityWithoutLevelRenderer getBlockEntityRenderer() { return blockEntityRenderer; }

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int light, int overlay, PoseStack poseStack,
                             MultiBufferSource buffer, @Nullable Level level, int seed) {
        renderStatic(null, stack, displayContext, false, poseStack, buffer, level, light, overlay, seed);
    }

    public void renderStatic(@Nullable LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
                             PoseStack poseStack, MultiBufferSource buffer, @Nullable Level level, int light, int overlay, int seed) {
        if (!stack.isEmpty()) render(stack, displayContext, leftHand, poseStack, buffer, light, overlay);
    }

    public void render(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
                       MultiBufferSource buffer, int light, int overlay) {
        poseStack.pushPose();
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        BlockEntityWithoutLevelRenderer custom = IClientItemExtensions.of(stack).getCustomRenderer();
        if (custom != blockEntityRenderer) {
            custom.renderByItem(stack, displayContext, poseStack, buffer, light, overlay);
        } else {
            // Every item without its own renderer becomes one flat unit quad textured by its
            // registry name, unlike Minecraft, which draws the baked model with the display
            // context's transforms.
            VertexConsumer vc = getFoilBufferDirect(buffer, RenderType.itemEntityTranslucentCull(
                    BuiltInRegistries.ITEM.getKey(stack.getItem()).withPrefix("item/")), true, stack.hasFoil());
            PoseStack.Pose pose = poseStack.last();
            float[][] quad = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
            for (float[] q : quad) {
                vc.addVertex(pose, q[0], q[1], 0.5F).setColor(-1).setUv(q[0], 1 - q[1]).setOverlay(overlay).setLight(light).setNormal(pose, 0, 0, 1);
            }
        }
        poseStack.popPose();
    }

    public static VertexConsumer getFoilBufferDirect(MultiBufferSource buffer, RenderType renderType, boolean noEntity, boolean withGlint) {
        // The glint buffer is fetched but its consumer is dropped, so no glint is drawn, unlike
        // Minecraft, which returns one consumer writing to both buffers.
        if (withGlint) buffer.getBuffer(RenderType.entityGlintDirect());
        return buffer.getBuffer(renderType);
    }
}
