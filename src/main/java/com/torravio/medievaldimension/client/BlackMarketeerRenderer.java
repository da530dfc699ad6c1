/*
 * Draws every black marketeer with one fixed texture on the model baked from
 * BlackMarketeerModelData, with a shadow radius of 0.5.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.entity.BlackMarketeerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BlackMarketeerRenderer extends MobRenderer<BlackMarketeerEntity, BlackMarketeerModel> {
    private static final ResourceLocation TEXTURE =
            MedievalDimension.id("textures/entity/black_marketeer.png");

    public BlackMarketeerRenderer(EntityRendererProvider.Context context) {
        // The layer is baked right here instead of being fetched from the context's model set, so
        // this renderer builds its own part tree.
        super(context, new BlackMarketeerModel(BlackMarketeerModelData.create().bakeRoot()), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(BlackMarketeerEntity entity) {
        return TEXTURE;
    }
}
