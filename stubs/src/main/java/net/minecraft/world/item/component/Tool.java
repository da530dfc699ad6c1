// Stand-in of Minecraft's net.minecraft.world.item.component.Tool for this project.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.Optional;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Holds data only, without Minecraft's mining-speed logic.
 */
public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock) {
    public record Rule(TagKey<Block> blocks, Optional<Float> speed, Optional<Boolean> correctForDrops) {}
}
