// Stand-in of Minecraft's net.minecraft.world.item.BlockItem for this project.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        // Minecraft fills this map in registerBlocks, not the constructor.
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }
    @Override public String getDescriptionId() { return BuiltInRegistries.BLOCK.getKey(block).toLanguageKey("block"); }
}
