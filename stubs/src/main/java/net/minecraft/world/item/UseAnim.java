// Stand-in of Minecraft's net.minecraft.world.item.UseAnim for this project.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, BLOCK, BOW, SPEAR
}
