// Stand-in of Minecraft's net.minecraft.world.entity.ai.village.poi.PoiManager for this project.
package net.minecraft.world.entity.ai.village.poi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.LevelReader;

public class PoiManager {
    private final Map<BlockPos, PoiRecord> records = new LinkedHashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) { records.put(pos.immutable(), new PoiRecord(pos.immutable(), type)); }
    public void remove(BlockPos pos) { records.remove(pos); }
    /**
     * Does nothing here; Minecraft loads and revalidates the sections around pos.
     */
    public void ensureLoadedAndValid(LevelReader level, BlockPos pos, int radius) {}
    public Stream<PoiRecord> getInSquare(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        return records.values().stream().filter(r -> Math.abs(r.getPos().getX() - pos.getX()) <= radius && Math.abs(r.getPos().getZ() - pos.getZ()) <= radius && type.test(r.getPoiType()));
    }

    public enum Occupancy { ANY }
}
