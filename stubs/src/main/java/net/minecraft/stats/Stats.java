// Stand-in of Minecraft's net.minecraft.stats.Stats for this project.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> ITEM_USED = new StatType<>();
    public static final ResourceLocation TRADED_WITH_VILLAGER = ResourceLocation.withDefaultNamespace("traded_with_villager");
    public static final ResourceLocation TALKED_TO_VILLAGER = ResourceLocation.withDefaultNamespace("talked_to_villager");
}
