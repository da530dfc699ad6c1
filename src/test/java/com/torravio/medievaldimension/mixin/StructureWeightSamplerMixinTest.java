/*
 * Builds one-piece jigsaw structure starts by hand and samples the Beardifier density they produce
 * at a single point in chunk (0, 0). The samples are taken in the medieval dimension and in the
 * overworld, and they are compared with a Beardifier constructed directly. BEARD_THIN pieces in
 * the medieval dimension are expected to reach further and give new values. The overworld, and
 * BEARD_BOX in the medieval dimension, must equal the game's own result. One server is started for
 * the whole class.
 */
package com.torravio.medievaldimension.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.Beardifier;
import net.minecraft.world.level.levelgen.DensityFunction.SinglePointContext;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pools.JigsawJunction;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool.Projection;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

class StructureWeightSamplerMixinTest {
    /**
     * NEAR fills all of chunk (0, 0) across x and z, from y 64 to 70.
     */
    private static final BoundingBox NEAR = new BoundingBox(0, 64, 0, 15, 70, 15);
    /**
     * FAR begins at x 36, 21 blocks east of the x 15 column it is sampled at. The overworld
     * assertion expects no beard there, while the medieval one expects a small one.
     */
    private static final BoundingBox FAR = new BoundingBox(36, 64, 0, 50, 70, 15);
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestGame.server("beardifier");
    }

    /**
     * The structure settings carry only the terrain adaptation, and the structure's other argument
     * is null. The piece is placed at the box's minimum corner with RIGID projection, and delta is
     * its ground level delta.
     */
    private static StructureStart start(TerrainAdjustment adaptation, String template, BoundingBox box, int delta) {
        return new StructureStart(new JigsawStructure(new Structure.StructureSettings(adaptation), null), List.of(new PoolElementStructurePiece(
                StructurePoolElement.single(template).apply(Projection.RIGID), new BlockPos(box.minX(), box.minY(), box.minZ()), delta, box)));
    }

    /**
     * Builds a StructureManager over the chosen dimension's level that knows only this start, then
     * samples at (x, y, 8), the middle of the chunk in z.
     */
    private static double density(ResourceKey<Level> dim, StructureStart start, int x, int y) {
        return Beardifier.forStructuresInChunk(new StructureManager(server.getLevel(dim), List.of(start)), new ChunkPos(0, 0))
                .compute(new SinglePointContext(x, y, 8));
    }

    // In the medieval dimension a beard_thin piece gives a platform at its floor (box + ground delta + floor layers), reaching 28 blocks.
    @Test
    void medievalBeardThinPiecesGetPlatforms() {
        StructureStart camp = start(TerrainAdjustment.BEARD_THIN, "medievaldimension:camps/bandit_camp", NEAR, 1);
        // y 60 is four blocks under the box floor, and the expected density is positive. y 80 is
        // ten blocks over its top, and the expected density is negative.
        assertEquals(0.65, density(MedievalWorlds.MEDIEVAL, camp, 8, 60), 1e-9);
        assertEquals(-1.35, density(MedievalWorlds.MEDIEVAL, camp, 8, 80), 1e-9);
        StructureStart far = start(TerrainAdjustment.BEARD_THIN, "minecraft:village/plains/streets/street", FAR, 0);
        // The expected value works out to 0.35 × (1 − 0.5625 × 1.5) = 0.35 × 0.15625 ≈ 0.0547.
        assertEquals(0.35 * (1 - 0.75 * 0.75 * 1.5), density(MedievalWorlds.MEDIEVAL, far, 15, 60), 1e-9);
    }

    // The overworld, and other adaptations in the medieval dimension, keep the game's own beard.
    @Test
    void otherDimensionsAndAdaptationsKeepTheGamesBeard() {
        StructureStart camp = start(TerrainAdjustment.BEARD_THIN, "medievaldimension:camps/bandit_camp", NEAR, 1);
        // Same box, adaptation and ground delta 1 as the reference below, at the same point (8,
        // 60, 8). That point is the only one the reference samples.
        assertEquals(vanilla(TerrainAdjustment.BEARD_THIN), density(Level.OVERWORLD, camp, 8, 60));
        // In the overworld the distant street piece adds nothing at all.
        assertEquals(0.0, density(Level.OVERWORLD, start(TerrainAdjustment.BEARD_THIN, "minecraft:village/plains/streets/street", FAR, 0), 15, 60));
        StructureStart box = start(TerrainAdjustment.BEARD_BOX, "medievaldimension:camps/bandit_camp", NEAR, 1);
        assertEquals(vanilla(TerrainAdjustment.BEARD_BOX), density(MedievalWorlds.MEDIEVAL, box, 8, 60));
    }

    /**
     * The reference Beardifier is made from a single Rigid over NEAR with ground delta 1 and no
     * junctions, with no level or dimension involved. It is always evaluated at (8, 60, 8).
     */
    private static double vanilla(TerrainAdjustment adaptation) {
        return new Beardifier(ObjectArrayList.of(new Beardifier.Rigid(NEAR, adaptation, 1)).iterator(),
                new ObjectArrayList<JigsawJunction>().iterator()).compute(new SinglePointContext(8, 60, 8));
    }
}
