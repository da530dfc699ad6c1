// Stand-in of Minecraft's net.minecraft.world.level.LevelWriter for this project.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelWriter {
    boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft);
    boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft);
    default boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }
    default boolean destroyBlock(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null, 512); }
    default boolean addFreshEntity(Entity entity) { return false; }
}
