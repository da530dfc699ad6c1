// Stand-in of Minecraft's net.minecraft.world.entity.SpawnPlacementType for this project.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public interface SpawnPlacementType {
    boolean isSpawnPositionOk(LevelReader level, BlockPos pos, @Nullable EntityType<?> type);
}
