// Stand-in of Minecraft's net.minecraft.client.color.item.ItemColor for this project.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
