// Stand-in of Minecraft's net.minecraft.world.inventory.ClickAction for this project.
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY, SECONDARY
}
