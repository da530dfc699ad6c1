// Stand-in of Minecraft's net.minecraft.world.level.block.BarrelBlock for this project.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BarrelBlock extends BaseEntityBlock {
    public static final MapCodec<BarrelBlock> CODEC = simpleCodec(BarrelBlock::new);

    /**
     * This stub has no FACING or OPEN properties and opens no menu on use, unlike Minecraft's
     * barrel.
     */
    public BarrelBlock(Properties properties) { super(properties); }
    @Override protected MapCodec<BarrelBlock> codec() { return CODEC; }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BarrelBlockEntity(pos, state); }
}
