/*
 * Supplies the item renderer that draws the percival shield: the game's standard shield model
 * handle and plate with this mod's texture, plus glint when the stack has foil.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ShieldModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class PercivalShieldRenderer implements IClientItemExtensions {

    public static final ResourceLocation TEXTURE = MedievalDimension.id(
            "textures/entity/shield/percival_shield.png");

    private BlockEntityWithoutLevelRenderer renderer;

    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        // Built lazily on the first request and then reused for every later call.
        if (renderer == null) {
            Minecraft mc = Minecraft.getInstance();
            renderer = new BlockEntityWithoutLevelRenderer(mc.getBlockEntityRenderDispatcher(), mc.getEntityModels()) {

                private ShieldModel model;

                @Override
                public void renderByItem(ItemStack stack, ItemDisplayContext mode, PoseStack matrices,
                                         MultiBufferSource vertexConsumers, int light, int overlay) {
                    if (model == null) {
                        // The model is baked from the SHIELD layer on the first draw and kept for
                        // later draws.
                        model = new ShieldModel(Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.SHIELD));
                    }

                    matrices.pushPose();
                    // Flips Y and Z so the entity-space model, whose Y runs downward, comes out
                    // upright in the item's pose.
                    matrices.scale(1f, -1f, -1f);

                    // getFoilBufferDirect adds the enchantment glint to the buffer when hasFoil is
                    // true.
                    VertexConsumer vc = ItemRenderer.getFoilBufferDirect(vertexConsumers,
                            model.renderType(PercivalShieldRenderer.TEXTURE), true, stack.hasFoil());
                    // Only the handle and plate are drawn, so banner patterns on the stack never
                    // show.
                    model.handle().render(matrices, vc, light, overlay);
                    model.plate().render(matrices, vc, light, overlay);

                    matrices.popPose();
                }
            };
        }

        return renderer;
    }
}
