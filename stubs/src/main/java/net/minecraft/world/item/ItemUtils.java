// Stand-in of Minecraft's net.minecraft.world.item.ItemUtils for this project.
package net.minecraft.world.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class ItemUtils {
    public static void onContainerDestroyed(ItemEntity entity, Iterable<ItemStack> contents) {
        Level level = entity.level();
        if (level.isClientSide) return;
        contents.forEach(stack -> level.addFreshEntity(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), stack)));
    }
}
