// Stand-in of Minecraft's net.minecraft.world.level.block.BaseFireBlock for this project.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BaseFireBlock extends Block {
    public BaseFireBlock(Properties properties) { super(properties); }
    /**
     * This stub always gives plain fire, while Minecraft gives soul fire above soul-fire base
     * blocks.
     */
    public static BlockState getState(BlockGetter level, BlockPos pos) { return Blocks.FIRE.defaultBlockState(); }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.box(0, 0, 0, 1, 1 / 16.0, 1); }
}
