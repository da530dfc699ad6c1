// Stand-in of Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher for this project.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private static final float[][] FACES = {
            {0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1}, {0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0},
            {0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0}, {0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
            {0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0}, {1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1}};

    /**
     * Any non-air state draws the same fixed FACES quads in white with an upward normal, where
     * Minecraft draws the block's own model.
     */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (state.isAir()) return;
        VertexConsumer vc = buffer.getBuffer(RenderType.solid());
        PoseStack.Pose pose = poseStack.last();
        for (float[] f : FACES) {
            for (int i = 0; i < 12; i += 3) {
                vc.addVertex(pose, f[i], f[i + 1], f[i + 2]).setColor(-1).setUv(0, 0).setOverlay(packedOverlay).setLight(packedLight).setNormal(0, 1, 0);
            }
        }
    }
}
