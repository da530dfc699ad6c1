// Stand-in of Minecraft's net.minecraft.world.item.trading.ItemCost for this project.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemCost(Item item, int count, ItemStack itemStack) {
    public ItemCost(ItemLike item, int count) { this(item.asItem(), count, new ItemStack(item, count)); }

    /**
     * Checks only the item, not data components as Minecraft does.
     */
    public boolean test(ItemStack stack) { return stack.is(item); }
}
