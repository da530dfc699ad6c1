// Stand-in of Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher for this project.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private EntityRenderer<? extends Player> playerRenderer;
    private final ItemRenderer itemRenderer;
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final ItemInHandRenderer itemInHandRenderer;
    private final Font font;
    private final EntityModelSet entityModels;
    private final ModelManager modelManager;

    public EntityRenderDispatcher(Minecraft minecraft, ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher, Font font,
                                  EntityModelSet entityModels, ModelManager modelManager) {
        this.itemRenderer = itemRenderer;
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.font = font;
        this.entityModels = entityModels;
        this.modelManager = modelManager;
        this.itemInHandRenderer = new ItemInHandRenderer(minecraft, this, itemRenderer);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Every client player gets the one wide-arm renderer built in onResourceManagerReload,
        // unlike Minecraft, which picks a wide or slim renderer by the player's skin model.
        if (entity instanceof AbstractClientPlayer) return (EntityRenderer<? super T>) playerRenderer;
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks,
                                          PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        // Only the entity's own renderer runs here; Minecraft also applies the renderer's offset
        // and draws the shadow, flames and debug hitbox.
        renderer.render(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.popPose();
    }

    public ItemInHandRenderer getItemInHandRenderer() { return itemInHandRenderer; }

    public EntityRendererProvider.Context context() {
        return new EntityRendererProvider.Context(this, itemRenderer, blockRenderDispatcher, itemInHandRenderer, modelManager, entityModels, font);
    }

    public void onResourceManagerReload() {
        renderers = EntityRenderers.createEntityRenderers(context());
        playerRenderer = new PlayerRenderer(context(), false);
    }

    public Map<EntityType<?>, EntityRenderer<?>> getRenderers() { return renderers; }
}
