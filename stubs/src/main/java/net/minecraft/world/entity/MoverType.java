// Stand-in of Minecraft's net.minecraft.world.entity.MoverType for this project.
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER
}
