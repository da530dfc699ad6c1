package com.torravio.medievaldimension.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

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
 * Trims template blocks whose template-local Y is below {@code below_y} and that lie outside
 * {@code keep_radius} of ({@code center_x}, {@code center_z}) in template XZ: such blocks are dropped
 * when they land at or above the world-generation surface inside the placement bounding box, and kept
 * below it. Blocks at or above {@code below_y}, or inside the keep radius, are always kept.
 */
public class MoundTrimProcessor extends StructureProcessor {

    /**
     * All four fields are required; a missing field fails decoding.
     */
    public static final MapCodec<MoundTrimProcessor> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.fieldOf("below_y").forGetter(p -> p.belowY),
            Codec.DOUBLE.fieldOf("center_x").forGetter(p -> p.centerX),
            Codec.DOUBLE.fieldOf("center_z").forGetter(p -> p.centerZ),
            Codec.DOUBLE.fieldOf("keep_radius").forGetter(p -> p.keepRadius))
            .apply(i, MoundTrimProcessor::new));

    /** Only blocks whose template-local Y is below this are candidates for trimming. */
    private final int belowY;
    private final double centerX;
    private final double centerZ;
    private final double keepRadius;

    public MoundTrimProcessor(int belowY, double centerX, double centerZ, double keepRadius) {
        this.belowY = belowY;
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.keepRadius = keepRadius;
    }

    @Nullable
    @Override
    public StructureTemplate.StructureBlockInfo processBlock(LevelReader world, BlockPos pos, BlockPos pivot,
            StructureTemplate.StructureBlockInfo original, @Nullable StructureTemplate.StructureBlockInfo current,
            StructurePlaceSettings data) {
        if (current == null) {
            return null;
        }
        // Template-local Y at or above belowY is always kept.
        BlockPos local = original.pos();
        if (local.getY() >= belowY) {
            return current;
        }
        // Inside the keep radius (around the centre, in template XZ) → keep unconditionally.
        double dx = local.getX() + 0.5 - centerX;
        double dz = local.getZ() + 0.5 - centerZ;
        // The test compares squares to avoid a sqrt, and a block exactly on the radius is kept.
        if (dx * dx + dz * dz <= keepRadius * keepRadius) {
            return current;
        }
        // Outside the keep → dropped at or above the surface, kept below it.
        BlockPos p = current.pos();
        BoundingBox box = data.getBoundingBox();
        // Same rule as BelowSurfaceProcessor: blocks outside the placement box, or with no box,
        // are kept.
        if (box == null || !box.isInside(p)) {
            return current;
        }
        int surface = world.getHeight(Heightmap.Types.WORLD_SURFACE_WG, p.getX(), p.getZ());
        return p.getY() < surface ? current : null;
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return MedievalProcessors.MOUND_TRIM;
    }
}
