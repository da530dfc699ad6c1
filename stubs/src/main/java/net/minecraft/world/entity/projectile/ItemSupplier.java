// Stand-in of Minecraft's net.minecraft.world.entity.projectile.ItemSupplier for this project.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public interface ItemSupplier {
    ItemStack getItem();
}
