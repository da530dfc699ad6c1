/*
 * Drives one sandworm through its life, tick by tick, on a test server and checks what it does.
 * The first test listens on the event bus for damage and records the worm's state number at each
 * hit. A loop keeps the player in reach and at full health until every expected state, hit, spit
 * and slam ripple has been seen. The second test makes the worm lose its target, checks that it
 * reburies without a boss bar, and reloads it from saved NBT.
 */
package com.torravio.medievaldimension.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.entity.SlamRippleEntity;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.standin.Launcher;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

class SandwormEntityTest {
    /** Buried and unhurt until a player comes within 20; emerges and roars; lunge, spit, slam (with ripples) and sweep hurt the player; it burrows and travels. */
    @Test
    void buriedEmergesAttacksAndTravels() {
        ServerLevel level = TestGame.server("sandworm").overworld();
        ServerPlayer player = level.players().get(0);
        BlockPos center = new BlockPos(25, 64, 0);
        Arena.stand(player, level, center, 60);
        SandwormEntity worm = MedievalEntities.SANDWORM.spawn(level, new BlockPos(0, 64, 0), MobSpawnType.SPAWN_EGG);
        Set<Integer> hurtIn = new HashSet<>(), seen = new HashSet<>();
        // Only hits whose direct entity is the worm itself are recorded, keyed by the state it was
        // in at that moment; spit hits are not recorded here and are checked through Arena.hurtBy
        // instead.
        NeoForge.EVENT_BUS.addListener((LivingIncomingDamageEvent e) -> {
            if (e.getEntity() == player && e.getSource().getDirectEntity() == worm) hurtIn.add(worm.getState());
        });
        Launcher.get().tick(40);
        assertEquals(SandwormEntity.BURIED, worm.getState());
        // The player stands at the arena centre, 25 blocks from the worm at x 0, so the worm is
        // still buried here: hurt must return false and health must stay at its maximum.
        assertFalse(worm.hurt(level.damageSources().playerAttack(player), 5));
        assertEquals(worm.getMaxHealth(), worm.getHealth());

        // At x 15.5 the player is about 15 blocks from the worm, which puts it inside the wake
        // range.
        player.teleportTo(15.5, 64, 0.5);
        boolean ripples = false;
        // The loop runs for at most 6000 ticks and stops early once a ripple, hits in states 4, 6
        // and 10, a spit hit and sightings of states 1, 2, 7 and 8 have all occurred.
        for (int i = 0; i < 6000 && !(ripples && hurtIn.containsAll(Set.of(4, 6, 10)) && Arena.hurtBy.contains(SandwormSpitEntity.class)
                && seen.containsAll(Set.of(1, 2, 7, 8))); i++) {
            if (worm.getState() == SandwormEntity.IDLE && worm.getTarget() != null) {
                // The player is kept 9 blocks away until all three body-hit states are recorded,
                // and 15 blocks away after that. It is moved only when it is more than 2 off: at
                // 12 blocks with d 9 it is placed again, but at 10.5 it is left where it is.
                double d = hurtIn.containsAll(Set.of(4, 6, 10)) ? 15 : 9;
                if (Math.abs(player.distanceTo(worm) - d) > 2) Arena.place(player, worm, center, d);
            }
            Launcher.get().tick(1);
            // Health is reset every tick so the player survives the repeated attacks over the
            // whole run.
            player.setHealth(100);
            seen.add(worm.getState());
            // The flag only ever turns on, so one tick with any SlamRippleEntity within 30 blocks
            // of the worm's box is enough.
            ripples |= !level.getEntitiesOfClass(SlamRippleEntity.class, worm.getBoundingBox().inflate(30), r -> true).isEmpty();
        }
        assertTrue(seen.containsAll(Set.of(1, 2, 7, 8)), seen.toString());
        assertTrue(hurtIn.containsAll(Set.of(4, 6, 10)), hurtIn.toString());
        assertTrue(Arena.hurtBy.contains(SandwormSpitEntity.class));
        assertTrue(ripples);
    }

    /** A worm that lost its foe buries itself asleep and, saved and loaded, stays asleep without its boss bar. */
    @Test
    void sleepingWormSleepsOnAfterReload() {
        ServerLevel level = TestGame.server("sandworm-sleep").overworld();
        ServerPlayer player = level.players().get(0);
        Arena.stand(player, level, new BlockPos(10, 64, 0), 20);
        SandwormEntity worm = MedievalEntities.SANDWORM.spawn(level, new BlockPos(0, 64, 0), MobSpawnType.SPAWN_EGG);
        // Waits up to 400 ticks for the worm to wake and reach IDLE. Creative mode then stops the
        // player from being a target, and up to 400 more ticks are allowed for the worm to bury
        // itself.
        for (int i = 0; i < 400 && worm.getState() != SandwormEntity.IDLE; i++) Launcher.get().tick(1);
        player.setGameMode(GameType.CREATIVE);
        for (int i = 0; i < 400 && worm.getState() != SandwormEntity.BURIED; i++) Launcher.get().tick(1);
        assertEquals(SandwormEntity.BURIED, worm.getState());
        assertFalse(worm.showsBossBar());
        // A fresh worm loaded from the saved tag shows that the hidden boss bar comes from saved
        // state and not only from the live object.
        SandwormEntity loaded = MedievalEntities.SANDWORM.create(level);
        loaded.load(worm.saveWithoutId(new CompoundTag()));
        assertFalse(loaded.showsBossBar());
    }
}
