/*
 * Drives the pirate boss through shooting, summoning, fading and its counter, then kills it. A
 * shared tick routine advances one tick, heals the player, pins the player to a chosen spot,
 * records the classes of the pirate's projectiles and keeps the highest count of tagged shipmates.
 * Later phases only move the pinned spot and provoke the boss.
 */
package com.torravio.medievaldimension.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.entity.ShipmateEntity;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.standin.Launcher;

class PirateBossEntityTest {
    /** Bow shot, skull and two shipmates; a close player makes it fade to a roofed hold spot; a hit from near brings the wither-arrow counter; shipmates go at its death. */
    @Test
    void shootsSummonsFadesAndCounters() {
        ServerLevel level = TestGame.server("pirate-boss").overworld();
        ServerPlayer player = level.players().get(0);
        BlockPos center = new BlockPos(-12, 64, 0);
        Arena.stand(player, level, center, 40);
        // A 7 x 7 stone layer at y 68, four blocks above the floor, is the only roof; the fade
        // phase checks that the pirate ends up under cover.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(6, 68, -3), new BlockPos(12, 68, 3))) {
            level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState());
        }
        PirateBossEntity pirate = MedievalEntities.PIRATE_BOSS.spawn(level, new BlockPos(0, 64, 0), MobSpawnType.SPAWN_EGG);
        // All entity searches use this box, 64 blocks around the pirate's spawn block.
        AABB around = new AABB(pirate.blockPosition()).inflate(64);
        Set<Class<?>> shot = new HashSet<>();
        // One-element arrays let the tick lambda update these values.
        int[] mates = {0};
        Vec3[] spot = {player.position()};
        Runnable tick = () -> {
            Launcher.get().tick(1);
            player.setHealth(100);
            // Anything that moves the player more than 1.5 blocks, such as knockback, is undone.
            if (player.position().distanceTo(spot[0]) > 1.5) player.teleportTo(spot[0].x, spot[0].y, spot[0].z);
            level.getEntitiesOfClass(Projectile.class, around, p -> p.getOwner() == pirate).forEach(p -> shot.add(p.getClass()));
            mates[0] = Math.max(mates[0], level.getEntitiesOfClass(ShipmateEntity.class, around, m -> m.getTags().contains(PirateBossEntity.SHIPMATE_TAG)).size());
        };
        // Up to 3000 ticks, until an arrow, a skull and two shipmates have all been seen.
        for (int i = 0; i < 3000 && !(shot.contains(Arrow.class) && shot.contains(PirateSkullEntity.class) && mates[0] == 2); i++) tick.run();
        assertTrue(shot.contains(Arrow.class) && shot.contains(PirateSkullEntity.class), shot.toString());
        assertEquals(2, mates[0]);

        // The player is placed 3 blocks from the pirate, toward the centre, then pinned there
        // until the pirate's block can no longer see the sky.
        Arena.place(player, pirate, center, 3);
        spot[0] = player.position();
        for (int i = 0; i < 400 && level.canSeeSky(pirate.blockPosition()); i++) tick.run();
        assertFalse(level.canSeeSky(pirate.blockPosition()));

        for (int i = 0; i < 1200 && !shot.contains(WitherArrowEntity.class); i++) {
            // Every 10th tick with state 0, the player hits from 5.5 blocks, then retreats to 12
            // blocks and is pinned there, until a wither arrow appears.
            if (pirate.getState() == 0 && i % 10 == 0) {
                Arena.place(player, pirate, center, 5.5);
                pirate.hurt(level.damageSources().playerAttack(player), 1);
                Arena.place(player, pirate, center, 12);
                spot[0] = player.position();
            }
            tick.run();
        }
        assertTrue(shot.contains(WitherArrowEntity.class));

        // Up to 40 killing hits, one tick apart, until the pirate dies; then no living shipmate
        // may remain in the box.
        for (int i = 0; i < 40 && pirate.isAlive(); i++) {
            pirate.hurt(level.damageSources().playerAttack(player), 1000);
            tick.run();
        }
        assertTrue(level.getEntitiesOfClass(ShipmateEntity.class, around, ShipmateEntity::isAlive).isEmpty());
    }
}
