/*
 * Checks the sandworm's natural spawn rule and the guarantee that a player in the sandy_dunes
 * biome gets exactly one worm. The passes helper asks SandwormEntity.canSpawn 32 times with one
 * seeded random source, so a rule with a random element passes if any attempt succeeds. The first
 * half builds an open, a roofed and a stone-floored spot and checks each one, then checks that a
 * nearby worm blocks the open spot. The second half paves the dunes with sand, waits for the
 * guaranteed worm, discards it and checks that no second worm arrives.
 */
package com.torravio.medievaldimension.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.standin.Launcher;

class SandwormGuaranteeTest {
    /** canSpawn wants sand under open sky and no worm near; a player in sandy_dunes gets one worm, and the region is remembered. */
    @Test
    void spawnRuleAndRegionGuarantee() {
        MinecraftServer server = TestGame.server("sandworm-guarantee");
        ServerLevel level = server.getLevel(MedievalWorlds.MEDIEVAL);
        ServerPlayer player = server.getPlayerList().getPlayers().get(0);
        // The roofed spot is 300 blocks east of the open one and the stone spot 600 blocks east,
        // so each one is judged on its own ground and sky.
        BlockPos open = new BlockPos(2000, 64, 2000), roofed = open.east(300), stone = open.east(600);
        level.setBlockAndUpdate(open.below(), Blocks.SAND.defaultBlockState());
        level.setBlockAndUpdate(roofed.below(), Blocks.SAND.defaultBlockState());
        // Stone four blocks above the roofed spot closes its sky, while sand still lies under it.
        level.setBlockAndUpdate(roofed.above(4), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(stone.below(), Blocks.STONE.defaultBlockState());
        assertTrue(passes(level, open));
        assertFalse(passes(level, roofed));
        assertFalse(passes(level, stone));
        // A worm 100 blocks north of the open spot must be enough to make that spot fail.
        MedievalEntities.SANDWORM.spawn(level, open.north(100), MobSpawnType.SPAWN_EGG);
        assertFalse(passes(level, open));

        ResourceKey<Biome> dunes = ResourceKey.create(Registries.BIOME, MedievalDimension.id("sandy_dunes"));
        BlockPos at = new BlockPos(128, 64, 128);
        // Only two places are tried: the given spot, and if it is not in the dunes, the spot 256
        // blocks east, which then must be dunes.
        if (!level.getBiome(at).is(dunes)) at = at.east(256);
        assertTrue(level.getBiome(at).is(dunes));
        // Paves a 201 by 201 square of sand one block below y 64, so there is sand anywhere within
        // 100 blocks of the player.
        for (BlockPos p : BlockPos.betweenClosed(at.offset(-100, -1, -100), at.offset(100, -1, 100))) {
            level.setBlockAndUpdate(p, Blocks.SAND.defaultBlockState());
        }
        Arena.stand(player, level, at, 0);
        Launcher.get().tick(40);
        AABB near = new AABB(at).inflate(150);
        List<SandwormEntity> worms = level.getEntitiesOfClass(SandwormEntity.class, near, w -> true);
        assertEquals(1, worms.size());
        // Measures horizontal distance only, by using the worm's own Y; the worm must be 47 to 97
        // blocks out and inside the dunes.
        double d = Math.sqrt(worms.get(0).distanceToSqr(at.getX(), worms.get(0).getY(), at.getZ()));
        assertTrue(d >= 47 && d <= 97 && level.getBiome(worms.get(0).blockPosition()).is(dunes), "" + d);
        worms.get(0).discard();
        // After the discard, 80 more ticks must pass with the 150-block box still empty, which
        // shows the region is not served a second time.
        Launcher.get().tick(80);
        assertTrue(level.getEntitiesOfClass(SandwormEntity.class, near, w -> true).isEmpty());
    }

    private static boolean passes(ServerLevel level, BlockPos pos) {
        // Seed 7 is fixed so the 32 attempts repeat the same way on every run.
        RandomSource random = RandomSource.create(7);
        return IntStream.range(0, 32).anyMatch(i -> SandwormEntity.canSpawn(MedievalEntities.SANDWORM, level, MobSpawnType.NATURAL, pos, random));
    }
}
