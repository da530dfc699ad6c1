// Stand-in of Minecraft's net.minecraft.world.level.levelgen.structure.Structure for this project.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) { this.settings = settings; }

    public TerrainAdjustment terrainAdaptation() { return settings.terrainAdaptation(); }
    public BoundingBox adjustBoundingBox(BoundingBox box) { return terrainAdaptation() != TerrainAdjustment.NONE ? box.inflatedBy(12) : box; }
    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    /**
     * Carries only the terrain adaptation; the game's settings record also holds biomes, spawn
     * overrides and the generation step.
     */
    public record StructureSettings(TerrainAdjustment terrainAdaptation) {}
    public record GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {}
    public record GenerationStub(BlockPos position) {}
}
