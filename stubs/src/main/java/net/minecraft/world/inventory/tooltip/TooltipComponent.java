// Stand-in of Minecraft's net.minecraft.world.inventory.tooltip.TooltipComponent for this project.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
