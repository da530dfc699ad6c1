// Stand-in of Minecraft's net.minecraft.world.level.ItemLike for this project.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
