// Stand-in of Minecraft's net.minecraft.world.level.StructureManager for this project.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final LevelAccessor level;
    private final List<StructureStart> starts;

    public StructureManager(LevelAccessor level, List<StructureStart> starts) { this.level = level; this.starts = starts; }

    /**
     * This stub scans a fixed list by bounding-box overlap rather than by the chunk's stored
     * structure references as Minecraft does.
     */
    public List<StructureStart> startsForStructure(ChunkPos pos, Predicate<Structure> filter) {
        List<StructureStart> out = new ArrayList<>();
        for (StructureStart s : starts) {
            BoundingBox b = s.getBoundingBox();
            if (b.intersects(pos.getMinBlockX(), pos.getMinBlockZ(), pos.getMaxBlockX(), pos.getMaxBlockZ()) && filter.test(s.getStructure())) out.add(s);
        }
        return out;
    }
}
