package com.torravio.medievaldimension.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.CommonHooks;
import net.minecraft.world.level.block.Blocks;

/** J4: attributes of every living type, and the six spawn rules on a good and a bad spot. */
class MedievalEntitiesTest {
    @Test
    void livingTypesHaveAttributesAndSpawnRulesAnswer() throws Exception {
        ServerLevel level = TestGame.server("entities").overworld();
        int living = 0;
        for (Field f : MedievalEntities.class.getDeclaredFields()) {
            if (f.getType() != EntityType.class) continue;
            EntityType<?> type = (EntityType<?>) f.get(null);
            Entity entity = type.create(level);
            if (entity instanceof LivingEntity mob) {
                living++;
                assertTrue(CommonHooks.getAttributesView().containsKey(type), f.getName());
                assertTrue(mob.getAttributeValue(Attributes.MAX_HEALTH) > 0, f.getName());
                assertEquals(mob.getMaxHealth(), mob.getHealth(), f.getName());
            }
        }
        assertEquals(12, living);

        BlockPos cave = new BlockPos(100, 10, 100);
        level.setBlockAndUpdate(cave.below(), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(cave.above(3), Blocks.STONE.defaultBlockState());
        BlockPos dune = new BlockPos(200, 70, 200);
        level.setBlockAndUpdate(dune.below(), Blocks.SAND.defaultBlockState());
        BlockPos air = new BlockPos(300, 100, 300);
        EntityType<?>[] stone = {MedievalEntities.MEDIEVAL_SKELETON, MedievalEntities.MEDIEVAL_ZOMBIE,
                MedievalEntities.PEASANT, MedievalEntities.KNIGHT, MedievalEntities.BANDIT};
        for (EntityType<?> type : stone) {
            assertTrue(passes(type, level, cave), type.toString());
            assertFalse(passes(type, level, air), type.toString());
        }
        assertTrue(passes(MedievalEntities.SANDWORM, level, dune));
        assertFalse(passes(MedievalEntities.SANDWORM, level, cave));
        assertEquals(6, SpawnPlacements.data().keySet().stream().filter(t -> t.toString().contains("medievaldimension")).count());
    }

    /** The rule passes at least once in 64 tries (some rules roll dice). */
    private static boolean passes(EntityType<?> type, ServerLevel level, BlockPos pos) {
        RandomSource random = RandomSource.create(7);
        return IntStream.range(0, 64).anyMatch(i -> SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, pos, random));
    }
}
