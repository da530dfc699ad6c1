// Stand-in of Minecraft's net.minecraft.world.entity.SpawnPlacementTypes for this project.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface SpawnPlacementTypes {
    SpawnPlacementType ON_GROUND = (level, pos, type) -> {
        // No world-border check here, unlike Minecraft, which rejects positions outside the
        // border.
        if (type == null) return false;
        BlockPos below = pos.below();
        return level.getBlockState(below).isValidSpawn(level, below, type) && isValidEmptySpawnBlock(level, pos) && isValidEmptySpawnBlock(level, pos.above());
    };

    private static boolean isValidEmptySpawnBlock(BlockGetter level, BlockPos pos) {
        BlockState s = level.getBlockState(pos);
        return !s.blocksMotion() && level.getFluidState(pos).isEmpty();
    }
}
