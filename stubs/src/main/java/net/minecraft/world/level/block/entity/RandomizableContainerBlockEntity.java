// Stand-in of Minecraft's net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity for this project.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BlockEntity {
    /**
     * No loot table or seed is kept, unlike Minecraft's.
     */
    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
}
