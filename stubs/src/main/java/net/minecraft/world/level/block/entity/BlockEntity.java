// Stand-in of Minecraft's net.minecraft.world.level.block.entity.BlockEntity for this project.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.worldPosition = pos.immutable(); this.blockState = state; }

    @Nullable public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    /**
     * While a level is set, this rereads the state from the level on each call, where Minecraft
     * returns the stored state.
     */
    public BlockState getBlockState() { return level == null ? blockState : (blockState = level.getBlockState(worldPosition)); }
    public BlockEntityType<?> getType() { return type; }
    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; }
    /**
     * This does nothing here, while Minecraft marks the chunk as changed.
     */
    public void setChanged() {}
}
