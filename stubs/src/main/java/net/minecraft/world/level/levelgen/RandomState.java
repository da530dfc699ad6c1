// Stand-in of Minecraft's net.minecraft.world.level.levelgen.RandomState for this project.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
