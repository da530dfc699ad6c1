// Stand-in of Minecraft's net.minecraft.world.item.TooltipFlag for this project.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};

    default boolean isCreative() { return false; }
}
