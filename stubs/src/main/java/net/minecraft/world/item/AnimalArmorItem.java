// Stand-in of Minecraft's net.minecraft.world.item.AnimalArmorItem for this project.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class AnimalArmorItem extends ArmorItem {
    public AnimalArmorItem(Holder<ArmorMaterial> material, BodyType bodyType, boolean hasOverlay, Properties properties) {
        // Minecraft keeps bodyType and hasOverlay; ignored here.
        super(material, Type.BODY, properties);
    }

    public enum BodyType {
        EQUESTRIAN
    }
}
