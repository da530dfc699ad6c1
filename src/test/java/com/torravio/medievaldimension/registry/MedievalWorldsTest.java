package com.torravio.medievaldimension.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** The medieval dimension comes from its data file, with both biomes of its biome source. */
class MedievalWorldsTest {
    @Test
    void medievalLevelHasBothBiomes() {
        ServerLevel medieval = TestGame.server("worlds").getLevel(MedievalWorlds.MEDIEVAL);
        assertNotNull(medieval);
        Set<String> seen = new TreeSet<>();
        for (int x = -4096; x <= 4096; x += 128) {
            seen.add(medieval.getBiome(new BlockPos(x, 64, 0)).unwrapKey().orElseThrow().location().toString());
        }
        assertEquals(Set.of("medievaldimension:sandy_dunes", "medievaldimension:snowy_peaks"), seen);
    }
}
