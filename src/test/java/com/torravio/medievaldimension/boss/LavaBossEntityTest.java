/*
 * Runs the lava boss through its sleep, waking, sword burn, fireball throw and death explosion. A
 * second boss, placed away from the first, checks that a hit wakes it but is refused. Because
 * Arena clears hurtBy and the player's fire each tick, a burn counts only when both happen in the
 * same tick.
 */
package com.torravio.medievaldimension.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.standin.Launcher;

class LavaBossEntityTest {
    /** Sleeps by its campfire, wakes for a near survival player or a hit, burns with its sword, throws three fireballs, explodes on death without breaking blocks. */
    @Test
    void sleepsWakesBurnsThrowsAndExplodes() {
        ServerLevel level = TestGame.server("lava-boss").overworld();
        ServerPlayer player = level.players().get(0);
        BlockPos seat = new BlockPos(0, 64, 0);
        // The player stands 12 blocks south of the seat on a floor of radius 30.
        Arena.stand(player, level, seat.south(12), 30);
        level.setBlockAndUpdate(seat.east(3), Blocks.CAMPFIRE.defaultBlockState());
        LavaBossEntity boss = MedievalEntities.LAVA_BOSS.spawn(level, seat, MobSpawnType.SPAWN_EGG);
        LavaBossEntity struck = MedievalEntities.LAVA_BOSS.spawn(level, seat.west(20), MobSpawnType.SPAWN_EGG);
        Launcher.get().tick(10);
        // State 7 is the sleeping state; the yaw near -90 means the boss faces +X, toward the
        // campfire 3 blocks east.
        assertEquals(7, boss.getAttackState());
        assertEquals(-90.0F, boss.getYRot(), 1.0F);
        // A creative player 5.5 blocks away must not wake it.
        player.setGameMode(GameType.CREATIVE);
        player.teleportTo(0.5, 64, 5.5);
        Launcher.get().tick(10);
        assertEquals(7, boss.getAttackState());
        // Back in survival at the same spot, the boss wakes into state 8 with the player as its
        // target.
        player.setGameMode(GameType.SURVIVAL);
        Launcher.get().tick(5);
        assertEquals(8, boss.getAttackState());
        assertEquals(player, boss.getTarget());
        // The hit on the sleeping boss is refused and leaves full health, but it still wakes the
        // boss into state 8.
        assertFalse(struck.hurt(level.damageSources().playerAttack(player), 5));
        assertEquals(struck.getMaxHealth(), struck.getHealth());
        assertEquals(8, struck.getAttackState());
        struck.discard();

        boolean burnt = false;
        // Up to 600 ticks, each starting with hurtBy cleared and fire put out, so success needs a
        // boss hit and fire in the same tick.
        for (int i = 0; i < 600 && !burnt; i++) {
            Arena.hurtBy.clear();
            player.clearFire();
            Launcher.get().tick(1);
            burnt = Arena.hurtBy.contains(LavaBossEntity.class) && player.getRemainingFireTicks() > 0;
            player.setHealth(100);
        }
        assertTrue(burnt);
        int fireballs = 0;
        for (int i = 0; i < 600 && fireballs == 0; i++) {
            // Whenever the boss is idle and the player is within 8 blocks, the player is moved 10
            // blocks away to invite a ranged attack.
            if (boss.getAttackState() == 0 && player.distanceTo(boss) < 8) Arena.place(player, boss, seat, 10);
            Launcher.get().tick(1);
            player.setHealth(100);
            // The loop stops at the first tick with any fireball near the boss, so asserting 3
            // means all three appear in the same tick.
            fireballs = level.getEntitiesOfClass(SmallFireball.class, boss.getBoundingBox().inflate(3), f -> f.getOwner() == boss).size();
        }
        assertEquals(3, fireballs);

        player.teleportTo(boss.getX() + 3, 64, boss.getZ());
        boss.hurt(level.damageSources().playerAttack(player), 1000);
        // The boss dies; 59 ticks later hurtBy is cleared and health reset, so the explosion on
        // tick 60 shows as lost health.
        Launcher.get().tick(59);
        Arena.hurtBy.clear();
        player.setHealth(100);
        Launcher.get().tick(1);
        assertTrue(boss.isRemoved());
        assertTrue(player.getHealth() < 100);
        // The stone under the boss survives the explosion.
        assertEquals(Blocks.STONE, level.getBlockState(boss.blockPosition().below()).getBlock());
    }
}
