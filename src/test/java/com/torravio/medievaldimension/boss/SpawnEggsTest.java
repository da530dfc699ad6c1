/*
 * Uses each spawn egg held in a public static field of MedievalItems on the top face of its own
 * stone block, as a player's right-click would, and checks the mob it makes. Each egg's block lies
 * 16 blocks further along x, so mobs from earlier eggs fall outside later search boxes. The checks
 * are: exactly one mob of the egg's type appears, the stack is used up, the mob or its mount
 * stands on the block, and per-type setup is present. Finally the number of eggs found must be 12.
 */
package com.torravio.medievaldimension.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class SpawnEggsTest {
    /** Each egg used on a block spawns its mob on top of it, set up by its finalizeSpawn. */
    @Test
    void eachEggSpawnsItsMobWithItsSetUp() throws Exception {
        ServerLevel level = TestGame.server("eggs").overworld();
        ServerPlayer player = level.players().get(0);
        int eggs = 0;
        for (Field f : MedievalItems.class.getFields()) {
            // Fields that are not spawn eggs are skipped without advancing the counter, so the
            // final count and the block spacing cover eggs only.
            if (!(f.get(null) instanceof SpawnEggItem egg)) continue;
            BlockPos block = new BlockPos(eggs++ * 16, 60, 200);
            level.setBlockAndUpdate(block, Blocks.STONE.defaultBlockState());
            ItemStack stack = new ItemStack(egg);
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(block), Direction.UP, block, false));
            // The box covers the four blocks above the stone, high enough to find a mob of the
            // egg's type even if it rides a mount.
            List<Mob> mobs = level.getEntitiesOfClass(Mob.class, new AABB(block.above()).expandTowards(0, 3, 0), m -> m.getType() == egg.getType(stack));
            assertEquals(1, mobs.size(), f.getName());
            // The single egg in the stack must be consumed by the use.
            assertTrue(stack.isEmpty(), f.getName());
            Mob mob = mobs.get(0);
            // getRootVehicle checks a mounted mob by its mount's position; for an unmounted mob
            // the root is the mob itself.
            assertEquals(block.above(), mob.getRootVehicle().blockPosition(), f.getName());
            String name = f.getName();
            // Only these five eggs must produce a mob holding something in its main hand.
            if (name.matches("(KNIGHT|BANDIT|BASIC_KNIGHT_BOSS|PIRATE_BOSS|RIDER_OF_THE_NIGHT)_SPAWN_EGG")) {
                assertFalse(mob.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty(), name);
            }
            if (mob instanceof RiderBossEntity rider) {
                assertTrue(RiderBossEntity.isMount(rider.getVehicle()));
                assertFalse(rider.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
            }
            // The lava boss must start in attack state 7 as part of its spawn setup.
            if (mob instanceof LavaBossEntity lava) assertEquals(7, lava.getAttackState());
        }
        assertEquals(12, eggs);
    }
}
