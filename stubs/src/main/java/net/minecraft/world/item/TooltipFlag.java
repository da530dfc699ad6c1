// Stand-in of Minecraft's net.minecraft.world.item.TooltipFlag for this project.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;

    boolean isAdvanced();

    default boolean isCreative() { return false; }
}
