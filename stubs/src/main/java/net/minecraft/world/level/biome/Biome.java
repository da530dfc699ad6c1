// Stand-in of Minecraft's net.minecraft.world.level.biome.Biome for this project.
package net.minecraft.world.level.biome;

public final class Biome {
}
