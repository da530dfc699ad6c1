// Stand-in of Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate for this project.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class StructureTemplate {
    public static List<StructureBlockInfo> processBlockInfos(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings, List<StructureBlockInfo> blockInfos) {
        List<StructureBlockInfo> out = new ArrayList<>();
        for (StructureBlockInfo original : blockInfos) {
            // Only adds the offset, where Minecraft first applies the settings' mirror, rotation
            // and pivot.
            StructureBlockInfo current = new StructureBlockInfo(original.pos().offset(offset), original.state(), original.nbt());
            for (StructureProcessor p : settings.getProcessors()) {
                current = p.processBlock(level, offset, pos, original, current, settings);
                if (current == null) break;
            }
            if (current != null) out.add(current);
        }
        return out;
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {}
}
