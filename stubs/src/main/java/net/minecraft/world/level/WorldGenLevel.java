// Stand-in of Minecraft's net.minecraft.world.level.WorldGenLevel for this project.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long getSeed();
}
