// Stand-in of Minecraft's net.minecraft.world.level.block.entity.BarrelBlockEntity for this project.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BarrelBlockEntity extends RandomizableContainerBlockEntity {
    /**
     * This barrel holds no items, unlike Minecraft's.
     */
    public BarrelBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.BARREL, pos, state); }
}
