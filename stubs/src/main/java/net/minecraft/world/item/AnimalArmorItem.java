// Stand-in of Minecraft's net.minecraft.world.item.AnimalArmorItem for this project.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AnimalArmorItem extends ArmorItem {
    private final BodyType bodyType;
    private final ResourceLocation textureLocation;

    public AnimalArmorItem(Holder<ArmorMaterial> material, BodyType bodyType, boolean hasOverlay, Properties properties) {
        super(material, Type.BODY, properties);
        this.bodyType = bodyType;
        ResourceLocation asset = material.unwrapKey().orElseThrow().location();
        this.textureLocation = asset.withPath(p -> "textures/entity/horse/armor/horse_armor_" + p + ".png");
    }

    public ResourceLocation getTexture() { return textureLocation; }
    public BodyType getBodyType() { return bodyType; }

    public enum BodyType {
        EQUESTRIAN, CANINE
    }
}
