// Stand-in of Minecraft's net.minecraft.world.level.levelgen.Heightmap for this project.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public static final Predicate<BlockState> NOT_AIR = s -> !s.isAir();
    public static final Predicate<BlockState> MATERIAL_MOTION_BLOCKING = s -> s.blocksMotion() || !s.getFluidState().isEmpty();

    public enum Types implements StringRepresentable {
        WORLD_SURFACE_WG("WORLD_SURFACE_WG", NOT_AIR),
        WORLD_SURFACE("WORLD_SURFACE", NOT_AIR),
        OCEAN_FLOOR_WG("OCEAN_FLOOR_WG", BlockState::blocksMotion),
        OCEAN_FLOOR("OCEAN_FLOOR", BlockState::blocksMotion),
        MOTION_BLOCKING("MOTION_BLOCKING", MATERIAL_MOTION_BLOCKING),
        /**
         * Leaf blocks count here just as for MOTION_BLOCKING, unlike Minecraft, where this type
         * skips leaves.
         */
        MOTION_BLOCKING_NO_LEAVES("MOTION_BLOCKING_NO_LEAVES", MATERIAL_MOTION_BLOCKING);

        private final String serializationKey;
        private final Predicate<BlockState> isOpaque;

        Types(String key, Predicate<BlockState> isOpaque) { this.serializationKey = key; this.isOpaque = isOpaque; }
        public Predicate<BlockState> isOpaque() { return isOpaque; }
        @Override public String getSerializedName() { return serializationKey; }
    }
}
