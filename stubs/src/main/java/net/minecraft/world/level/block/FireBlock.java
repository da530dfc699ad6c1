// Stand-in of Minecraft's net.minecraft.world.level.block.FireBlock for this project.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

/**
 * Lacks Minecraft's fire spread, ageing and burn logic.
 */
public class FireBlock extends BaseFireBlock {
    public static final MapCodec<FireBlock> CODEC = simpleCodec(FireBlock::new);
    public FireBlock(Properties properties) { super(properties); }
    @Override protected MapCodec<? extends BaseFireBlock> codec() { return CODEC; }
}
