/*
 * Holds the dimension's block instances as static constants, each built once when the class loads
 * from a chained BlockBehaviour.Properties setup.
 */
package com.torravio.medievaldimension.registry;

import com.torravio.medievaldimension.block.MedievalPortalBlock;
import com.torravio.medievaldimension.block.ThroneMarkerBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class MedievalBlocks {
    /**
     * Unbreakable (destroy time -1) and walk-through, it glows at light level 11 in every state,
     * cannot be moved by pistons and drops nothing.
     */
    @NoBlockItem
    public static final Block MEDIEVAL_PORTAL = new MedievalPortalBlock(BlockBehaviour.Properties.of()
            .noCollission().strength(-1f)
            .sound(SoundType.GLASS)
            .lightLevel(state -> 11)
            .pushReaction(PushReaction.BLOCK)
            .noLootTable());

    /**
     * It has the portal's unbreakable, non-solid, immovable setup, but sets a separate very high
     * explosion resistance, and noOcclusion keeps it from hiding neighbouring faces.
     */
    @NoBlockItem
    public static final Block THRONE_MARKER = new ThroneMarkerBlock(BlockBehaviour.Properties.of()
            .noCollission().strength(-1f, 3600000f)
            .noLootTable()
            .noOcclusion()
            .pushReaction(PushReaction.BLOCK));

    // Metal Blocks and ores
    public static final Block NICKEL_ORE = new Block(BlockBehaviour.Properties.of()
            .mapColor(MapColor.STONE)
            .requiresCorrectToolForDrops()
            .strength(3.0f, 3.0f));

    /**
     * Takes 4.5 to mine against 3.0 for the stone ore, with the same resistance of 3.0.
     */
    public static final Block DEEPSLATE_NICKEL_ORE = new Block(BlockBehaviour.Properties.of()
            .mapColor(MapColor.DEEPSLATE)
            .requiresCorrectToolForDrops()
            .strength(4.5f, 3.0f)
            .sound(SoundType.DEEPSLATE));

    public static final Block RAW_NICKEL_BLOCK = new Block(BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_LIGHT_GRAY)
            .requiresCorrectToolForDrops()
            .strength(5.0f, 6.0f));

    public static final Block NICKEL_BLOCK = new Block(BlockBehaviour.Properties.of()
            .mapColor(MapColor.METAL)
            .requiresCorrectToolForDrops()
            .strength(5.0f, 6.0f)
            .sound(SoundType.METAL));

    /**
     * Hardest metal block here, at 6.0 hardness and 7.0 resistance against 5.0 and 6.0 for the
     * nickel blocks.
     */
    public static final Block FORGED_STEEL_BLOCK = new Block(BlockBehaviour.Properties.of()
            .mapColor(MapColor.METAL)
            .requiresCorrectToolForDrops()
            .strength(6.0f, 7.0f)
            .sound(SoundType.METAL));
}
