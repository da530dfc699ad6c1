/*
 * Checks that jigsaw generation-point search rejects the medievaldimension:town/castle start pool
 * on uneven ground while other pools place as usual. A ChunkGenerator returns the test level's
 * heightmap as base height, so stone columns placed in the medieval level decide the ground that
 * each search sees. Around chunk 0 the columns are level but for one raised outlier, and around
 * chunk 100 two are raised. Each search builds a JigsawStructure from a pool holder that carries
 * only a registry key, so pools differ here by id alone.
 */
package com.torravio.medievaldimension.mixin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

class JigsawTownGateMixinTest {
    private static ServerLevel level;
    /**
     * Base height is read straight from the level's heightmap at x, z for the requested type.
     */
    private static final ChunkGenerator GROUND = new ChunkGenerator() {
        @Override public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor h, RandomState r) {
            return level.getHeight(type, x, z);
        }
    };

    /**
     * Runs once before both tests; level and both layouts are shared between them.
     */
    @BeforeAll
    static void ground() {
        level = TestGame.server("castle-gate").getLevel(MedievalWorlds.MEDIEVAL);
        build(0, 1);
        build(100, 2);
    }

    /**
     * Puts nine stone columns spaced 100 blocks apart, centred on block (cx * 16 + 7, 7); raised
     * counts how many outer columns are placed at y 79 instead of y 63.
     */
    private static void build(int cx, int raised) {
        int mid = cx * 16 + 7;
        for (int dx = -100; dx <= 100; dx += 100) for (int dz = -100; dz <= 100; dz += 100) {
            // The centre is never raised, and because of the short circuit raised is only counted
            // down at outer points; with dx outer and dz inner, raised 2 lifts the (-100, -100)
            // and (-100, 0) columns.
            boolean high = (dx != 0 || dz != 0) && raised-- > 0;
            level.setBlockAndUpdate(new BlockPos(mid + dx, high ? 79 : 63, 7 + dz), Blocks.STONE.defaultBlockState());
        }
    }

    /**
     * Searches chunk (cx, 0) with BEARD_THIN terrain adjustment and the given pool, passing null
     * as the context's second argument.
     */
    private static Optional<Structure.GenerationStub> find(Holder<StructureTemplatePool> pool, int cx) {
        return new JigsawStructure(new Structure.StructureSettings(TerrainAdjustment.BEARD_THIN), pool)
                .findGenerationPoint(new Structure.GenerationContext(GROUND, null, new ChunkPos(cx, 0), level));
    }

    /**
     * A reference in the worldgen/template_pool registry with the parsed id and no value.
     */
    private static Holder<StructureTemplatePool> pool(String id) {
        return new Holder.Reference<>(ResourceKey.create(ResourceKey.createRegistryKey(
                ResourceLocation.withDefaultNamespace("worldgen/template_pool")), ResourceLocation.parse(id)), null);
    }

    // The town/castle start pool gets a point on level ground (one outlier tolerated) and none on uneven ground.
    @Test
    void castleNeedsLevelGround() {
        // Chunk 0 has a single raised outlier, which must still be accepted.
        assertTrue(find(pool("medievaldimension:town/castle"), 0).isPresent());
        assertTrue(find(pool("medievaldimension:town/castle"), 100).isEmpty());
    }

    // Other pools, another namespace's town/castle and unkeyed pools place on uneven ground as usual.
    @Test
    void otherPoolsAreUntouched() {
        // The same path in the minecraft namespace must still place on the uneven chunk 100
        // ground.
        assertTrue(find(pool("minecraft:town/castle"), 100).isPresent());
        assertTrue(find(pool("medievaldimension:town/keep"), 100).isPresent());
        // A direct holder has no key, so it must not be treated as the castle pool.
        assertTrue(find(Holder.direct(null), 100).isPresent());
    }
}
