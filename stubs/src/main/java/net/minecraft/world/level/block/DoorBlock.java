// Stand-in of Minecraft's net.minecraft.world.level.block.DoorBlock for this project.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jetbrains.annotations.Nullable;

// Plain form: door blocks stacked in a column act as one door (no half or hinge property); a closed door is a thin panel.
public class DoorBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN;
    private static final VoxelShape SOUTH = Block.box(0, 0, 0, 16, 16, 3), NORTH = Block.box(0, 0, 13, 16, 16, 16),
            WEST = Block.box(13, 0, 0, 16, 16, 16), EAST = Block.box(0, 0, 0, 3, 16, 16);

    public DoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(OPEN, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, OPEN); }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        Direction d = state.getValue(FACING);
        // An open door always gets the shape Minecraft gives a left-hinged one, while Minecraft
        // turns right-hinged open doors the other way.
        if (state.getValue(OPEN)) d = d.getClockWise();
        return switch (d) { case SOUTH -> SOUTH; case WEST -> WEST; case EAST -> EAST; default -> NORTH; };
    }


    public void setOpen(@Nullable Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (!state.is(this) || state.getValue(OPEN) == open) return;
        // This sets the block state only, while Minecraft also plays the open or close sound and
        // emits a game event.
        level.setBlock(pos, state.setValue(OPEN, open), 10);
        for (Direction d : new Direction[]{Direction.UP, Direction.DOWN}) {
            BlockState s = level.getBlockState(pos.relative(d));
            if (s.is(this)) this.setOpen(entity, level, s, pos.relative(d), open);
        }
    }

    /**
     * This returns true for every door, while Minecraft also requires the door's block set type to
     * be openable by hand.
     */
    public static boolean isWoodenDoor(BlockState state) { return state.getBlock() instanceof DoorBlock; }
}
