// Stand-in of Minecraft's net.minecraft.world.level.CommonLevelAccessor for this project.
package net.minecraft.world.level;

public interface CommonLevelAccessor extends EntityGetter, LevelReader, LevelWriter {
}
