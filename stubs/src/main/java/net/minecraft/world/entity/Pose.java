// Stand-in of Minecraft's net.minecraft.world.entity.Pose for this project.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, DYING
}
