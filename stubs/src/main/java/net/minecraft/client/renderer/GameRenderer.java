// Stand-in of Minecraft's net.minecraft.client.renderer.GameRenderer for this project.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class GameRenderer {
    private final Minecraft minecraft;
    private final ItemInHandRenderer itemInHandRenderer;
    private final RenderBuffers renderBuffers;
    private GuiGraphics lastGui;

    public GameRenderer(Minecraft minecraft, ItemInHandRenderer itemInHandRenderer, RenderBuffers renderBuffers) {
        this.minecraft = minecraft;
        this.itemInHandRenderer = itemInHandRenderer;
        this.renderBuffers = renderBuffers;
    }

    public void tick() {
        if (minecraft.player != null) itemInHandRenderer.tick();
    }

    public void render(DeltaTracker deltaTracker, boolean renderLevel) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        MultiBufferSource.BufferSource buffers = renderBuffers.bufferSource();
        if (renderLevel && minecraft.level != null && minecraft.player != null) {
            PoseStack poseStack = new PoseStack();
            Entity camera = minecraft.player;
            boolean firstPerson = minecraft.options.getCameraType().isFirstPerson();
            for (Entity e : minecraft.level.getAllEntities()) {
                if (e == camera && firstPerson) continue;
                if (minecraft.getEntityRenderDispatcher().getRenderer(e) == null) continue;
                // Entities are drawn at full brightness relative to the player, with the current
                // yaw rather than one blended by partialTick, and no blocks or sky are drawn,
                // where Minecraft's renderer draws the whole level with real lighting.
                minecraft.getEntityRenderDispatcher().render(e, Mth.lerp(partialTick, e.xOld, e.getX()) - camera.getX(),
                        Mth.lerp(partialTick, e.yOld, e.getY()) - camera.getY(), Mth.lerp(partialTick, e.zOld, e.getZ()) - camera.getZ(),
                        e.getYRot(), partialTick, poseStack, buffers, LightTexture.FULL_BRIGHT);
            }
            if (firstPerson) itemInHandRenderer.renderHandsWithItems(partialTick, new PoseStack(), buffers, minecraft.player, LightTexture.FULL_BRIGHT);
        }
        if (minecraft.screen != null) {
            lastGui = new GuiGraphics(minecraft, buffers);
            minecraft.screen.render(lastGui, (int) minecraft.mouseHandler.xpos(), (int) minecraft.mouseHandler.ypos(), partialTick);
        }
    }

    public GuiGraphics lastGui() { return lastGui; }
}
