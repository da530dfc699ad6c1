/*
 * Scans every EntityType field of MedievalEntities by reflection and creates each type in the
 * overworld. For each living type it compares max health, movement speed and attack damage with a
 * table. Living types are counted against the table size, so a type missing from the table or an
 * extra entry fails the test. It then builds a stone cave, a sand spot and open air, and checks
 * that the registered spawn rules accept and reject the expected spots.
 */
package com.torravio.medievaldimension.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;

/** The attribute values of every living type, and the six spawn rules on a good and a bad spot. */
class MedievalEntitiesTest {
    @Test
    void livingTypesHaveAttributesAndSpawnRulesAnswer() throws Exception {
        // The overworld of a fresh server world named "entities" serves both for creating entities
        // and for the spawn checks.
        ServerLevel level = TestGame.server("entities").overworld();
        // max health, movement speed, attack damage (NaN: left to the base type's builder)
        Map<EntityType<?>, double[]> values = Map.ofEntries(
                Map.entry(MedievalEntities.BASIC_KNIGHT_BOSS, new double[] {175, 0.27, 9}),
                Map.entry(MedievalEntities.LAVA_BOSS, new double[] {175, 0.31, 10}),
                Map.entry(MedievalEntities.RIDER_OF_THE_NIGHT, new double[] {175, 0.27, 9}),
                Map.entry(MedievalEntities.SANDWORM, new double[] {200, 0.0, 12}),
                Map.entry(MedievalEntities.PIRATE_BOSS, new double[] {175, 0.30, 4}),
                Map.entry(MedievalEntities.SHIPMATE, new double[] {Double.NaN, Double.NaN, 4}),
                Map.entry(MedievalEntities.MEDIEVAL_SKELETON, new double[] {24, 0.26, 5}),
                Map.entry(MedievalEntities.MEDIEVAL_ZOMBIE, new double[] {30, 0.23, 7}),
                Map.entry(MedievalEntities.BLACK_MARKETEER, new double[] {24, 0.35, Double.NaN}),
                Map.entry(MedievalEntities.PEASANT, new double[] {16, 0.5, Double.NaN}),
                Map.entry(MedievalEntities.KNIGHT, new double[] {15, 0.3, 4}),
                Map.entry(MedievalEntities.BANDIT, new double[] {20, 0.3, 3}));
        // The order matches the columns of the value arrays above.
        List<Holder<Attribute>> attributes = List.of(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED, Attributes.ATTACK_DAMAGE);
        int living = 0;
        for (Field f : MedievalEntities.class.getDeclaredFields()) {
            // Only fields whose declared type is exactly EntityType are read, and f.get(null)
            // reads them as static fields.
            if (f.getType() != EntityType.class) continue;
            EntityType<?> type = (EntityType<?>) f.get(null);
            // Types whose create result is not a LivingEntity are skipped and not counted.
            if (type.create(level) instanceof LivingEntity mob) {
                living++;
                // A living type with no table row gives null here, and v[i] then fails the test.
                double[] v = values.get(type);
                for (int i = 0; i < 3; i++) {
                    // A NaN column is not checked. Other values must match within 1e-9.
                    if (!Double.isNaN(v[i])) assertEquals(v[i], mob.getAttributeValue(attributes.get(i)), 1e-9, f.getName() + " " + i);
                }
            }
        }
        // Every counted type was found in the table, so equal sizes mean the table has no extra
        // rows.
        assertEquals(values.size(), living);

        BlockPos cave = new BlockPos(100, 10, 100);
        level.setBlockAndUpdate(cave.below(), Blocks.STONE.defaultBlockState());
        // The cave has a stone floor and a stone block three above the spawn spot, leaving air at
        // y 10 to 12.
        level.setBlockAndUpdate(cave.above(3), Blocks.STONE.defaultBlockState());
        BlockPos dune = new BlockPos(200, 70, 200);
        level.setBlockAndUpdate(dune.below(), Blocks.SAND.defaultBlockState());
        // Nothing is placed at the open-air spot, so it has no block to stand on.
        BlockPos air = new BlockPos(300, 100, 300);
        // These five types must accept the cave and reject open air.
        EntityType<?>[] stone = {MedievalEntities.MEDIEVAL_SKELETON, MedievalEntities.MEDIEVAL_ZOMBIE,
                MedievalEntities.PEASANT, MedievalEntities.KNIGHT, MedievalEntities.BANDIT};
        for (EntityType<?> type : stone) {
            assertTrue(passes(type, level, cave), type.toString());
            assertFalse(passes(type, level, air), type.toString());
        }
        assertTrue(passes(MedievalEntities.SANDWORM, level, dune));
        assertFalse(passes(MedievalEntities.SANDWORM, level, cave));
        // Exactly six mod types have spawn placements: the five above plus the sandworm.
        assertEquals(6, SpawnPlacements.data().keySet().stream().filter(t -> t.toString().contains("medievaldimension")).count());
    }

    /** The rule passes at least once in 64 tries (some rules roll dice). */
    private static boolean passes(EntityType<?> type, ServerLevel level, BlockPos pos) {
        // Fixed seed 7 keeps the rolls repeatable. One random source is shared by the 64 tries,
        // and anyMatch stops at the first pass.
        RandomSource random = RandomSource.create(7);
        return IntStream.range(0, 64).anyMatch(i -> SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, pos, random));
    }
}
