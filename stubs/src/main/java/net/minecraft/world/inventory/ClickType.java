// Stand-in of Minecraft's net.minecraft.world.inventory.ClickType for this project.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE, SWAP, THROW
}
