// Stand-in of Minecraft's net.minecraft.world.level.LightLayer for this project.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
