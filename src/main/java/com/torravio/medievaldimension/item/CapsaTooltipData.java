package com.torravio.medievaldimension.item;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/** The scroll pouches shown in the Capsa's hover tooltip. */
public record CapsaTooltipData(List<ItemStack> contents, int selected) implements TooltipComponent {
}
