// Stand-in of Minecraft's net.minecraft.world.level.block.Blocks for this project.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().noLootTable().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
    /**
     * This is a plain Block here, so sand does not fall as Minecraft's sand does.
     */
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5F).sound(SoundType.SAND)), BlockTags.SAND);
    public static final Block SANDSTONE = register("sandstone", new Block(Properties.of().requiresCorrectToolForDrops().strength(0.8F)));
    public static final Block SMOOTH_SANDSTONE = register("smooth_sandstone", new Block(Properties.of().requiresCorrectToolForDrops().strength(2.0F, 6.0F)));
    public static final Block RED_SANDSTONE = register("red_sandstone", new Block(Properties.of().requiresCorrectToolForDrops().strength(0.8F)));
    public static final Block SMOOTH_RED_SANDSTONE = register("smooth_red_sandstone", new Block(Properties.of().requiresCorrectToolForDrops().strength(2.0F, 6.0F)));
    /**
     * This is a plain Block, so it does not hurt entities standing on it as Minecraft's magma
     * does.
     */
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of().requiresCorrectToolForDrops().lightLevel(s -> 3).strength(0.5F)));
    public static final Block TUFF_BRICKS = register("tuff_bricks", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block FIRE = register("fire", new FireBlock(Properties.of().noCollission().strength(0.0F).lightLevel(s -> 15).noLootTable()), BlockTags.FIRE);
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(Properties.of().strength(3.0F).noOcclusion()));
    public static final Block BARREL = register("barrel", new BarrelBlock(Properties.of().strength(2.5F)));
    public static final Block CAMPFIRE = register("campfire", new Block(Properties.of().strength(2.0F).lightLevel(s -> 15).noOcclusion()), BlockTags.CAMPFIRES);

    @SafeVarargs
    private static Block register(String id, Block block, TagKey<Block>... tags) {
        Holder.Reference<Block> ref = Registry.registerForHolder(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
        // Tags are bound at registration here, whereas Minecraft loads them from data packs.
        for (TagKey<Block> t : tags) ref.bindTag(t);
        return block;
    }
}
