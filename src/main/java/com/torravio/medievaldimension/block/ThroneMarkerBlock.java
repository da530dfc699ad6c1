package com.torravio.medievaldimension.block;

import com.torravio.medievaldimension.registry.MedievalBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;

/**
 * Invisible marker placed with the throne room. FACING is the room's front, so the block entity's
 * room box turns with the template. The render shape stays BaseEntityBlock's INVISIBLE.
 */
public class ThroneMarkerBlock extends BaseEntityBlock {

    public static final MapCodec<ThroneMarkerBlock> CODEC = simpleCodec(ThroneMarkerBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public ThroneMarkerBlock(Properties settings) {
        super(settings);
        // EAST is the block entity's unturned front (+X).
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.EAST));
    }

    @Override
    public MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ThroneMarkerBlockEntity(pos, state);
    }

    /** Ticks on the server only; the client gets no ticker. */
    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level world, BlockState state, BlockEntityType<T> type) {
        return world.isClientSide ? null
                : createTickerHelper(type, MedievalBlockEntities.THRONE_MARKER, ThroneMarkerBlockEntity::tick);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // A front that the mirror flips turns half way; one along the mirror stays, as the room
        // box is near symmetric side to side.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }
}
