// Stand-in of Minecraft's net.minecraft.client.renderer.entity.HorseRenderer for this project.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;

public final class HorseRenderer extends AbstractHorseRenderer<Horse, HorseModel<Horse>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/horse/horse_white.png");

    public HorseRenderer(EntityRendererProvider.Context context) {
        super(context, new HorseModel<>(context.bakeLayer(ModelLayers.HORSE)), 1.1F);
    }

    /**
     * Every horse gets the white texture here, whatever its variant; Minecraft's HorseRenderer
     * picks the texture by variant.
     */
    @Override
    public ResourceLocation getTextureLocation(Horse entity) { return TEXTURE; }
}
