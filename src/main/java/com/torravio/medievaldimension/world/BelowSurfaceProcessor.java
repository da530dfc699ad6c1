/*
 * Filters each placed template block against the terrain surface of its column during structure
 * placement. The processor holds no state, so one shared instance serves every placement, and the
 * codec decodes to that instance.
 */
package com.torravio.medievaldimension.world;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps only the template blocks that land below the world-generation surface heightmap: blocks inside
 * the placement bounding box at or above the surface are dropped. Blocks outside the bounding box pass
 * through untouched.
 */
public class BelowSurfaceProcessor extends StructureProcessor {

    public static final BelowSurfaceProcessor INSTANCE = new BelowSurfaceProcessor();

    /**
     * MapCodec.unit reads no fields and always yields INSTANCE.
     */
    public static final MapCodec<BelowSurfaceProcessor> CODEC = MapCodec.unit(() -> INSTANCE);

    @Nullable
    @Override
    public StructureTemplate.StructureBlockInfo processBlock(LevelReader world, BlockPos pos, BlockPos pivot,
            StructureTemplate.StructureBlockInfo original, @Nullable StructureTemplate.StructureBlockInfo current,
            StructurePlaceSettings data) {
        // A null current means an earlier processor already removed the block, so returning null
        // keeps it removed.
        if (current == null) {
            return null;
        }
        BlockPos p = current.pos();
        BoundingBox box = data.getBoundingBox();
        if (box == null || !box.isInside(p)) {
            return current;
        }
        // Example: with surface 64, a block at Y 63 is kept and one at Y 64 is dropped.
        int surface = world.getHeight(Heightmap.Types.WORLD_SURFACE_WG, p.getX(), p.getZ());
        return p.getY() < surface ? current : null;
    }

    @Override
    protected StructureProcessorType<?> getType() {
        // Read from the static field at call time, so MedievalProcessors.BELOW_SURFACE must be
        // assigned by then.
        return MedievalProcessors.BELOW_SURFACE;
    }
}
