/*
 * Fights the basic knight boss in an arena. The player is healed every tick so the boss can never
 * kill it. Three phases follow in order: wait for a hit from the knight, provoke the BLOCK state
 * and check a shield from the front and the back, then kill the knight and time its removal.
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
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.standin.Launcher;

class BasicKnightBossEntityTest {
    /** A combo hurts the player, a frontal hit on the raised shield is refused (not one from behind), death runs state 6. */
    @Test
    void comboShieldAndDeath() {
        ServerLevel level = TestGame.server("knight-boss").overworld();
        ServerPlayer player = level.players().get(0);
        Arena.stand(player, level, new BlockPos(0, 64, 0), 30);
        BasicKnightBossEntity knight = MedievalEntities.BASIC_KNIGHT_BOSS.spawn(level, new BlockPos(0, 64, 4), MobSpawnType.SPAWN_EGG);
        // Up to 400 ticks, stopping at the first damage whose direct entity is a
        // BasicKnightBossEntity.
        for (int i = 0; i < 400 && !Arena.hurtBy.contains(BasicKnightBossEntity.class); i++) {
            Launcher.get().tick(1);
            player.setHealth(100);
        }
        assertTrue(Arena.hurtBy.contains(BasicKnightBossEntity.class));

        // Each tick keeps the player 2 blocks in front of the knight's facing, and every 12th tick
        // while the state is 0 it pokes the knight for 1, until the state becomes BLOCK.
        for (int i = 0; i < 400 && knight.getAttackState() != BasicKnightBossEntity.BLOCK; i++) {
            // directionFromRotation with pitch 0 gives the knight's horizontal facing.
            Vec3 front = knight.position().add(Vec3.directionFromRotation(0, knight.getVisualRotationYInDegrees()).scale(2));
            player.teleportTo(front.x, 64, front.z);
            if (knight.getAttackState() == 0 && i % 12 == 0) knight.hurt(level.damageSources().playerAttack(player), 1);
            Launcher.get().tick(1);
            player.setHealth(100);
        }
        assertEquals(BasicKnightBossEntity.BLOCK, knight.getAttackState());
        Launcher.get().tick(10);
        float health = knight.getHealth();
        // A hit from in front is refused and leaves health unchanged.
        assertFalse(knight.hurt(level.damageSources().playerAttack(player), 5));
        assertEquals(health, knight.getHealth());
        // The player moves 2 blocks behind the facing, where the same 5 damage goes through.
        Vec3 behind = knight.position().add(Vec3.directionFromRotation(0, knight.getVisualRotationYInDegrees()).scale(-2));
        player.teleportTo(behind.x, 64, behind.z);
        assertTrue(knight.hurt(level.damageSources().playerAttack(player), 5));

        // 1000 damage is enough to kill, which must switch the state to DEATH at once.
        knight.hurt(level.damageSources().playerAttack(player), 1000);
        assertEquals(BasicKnightBossEntity.DEATH, knight.getAttackState());
        // The body must stay for DEATH_DURATION - 1 ticks and be removed on the next one.
        Launcher.get().tick(BasicKnightBossEntity.DEATH_DURATION - 1);
        assertFalse(knight.isRemoved());
        Launcher.get().tick(1);
        assertTrue(knight.isRemoved());
    }
}
