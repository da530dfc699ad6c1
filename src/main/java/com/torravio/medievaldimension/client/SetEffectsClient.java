/*
 * Spawns set-bonus particles around each player in the client level once per client tick. Ticks
 * are skipped while no level is loaded or the game is paused. Each player is checked against the
 * SetBonuses tests independently, so a player matching several tests gets every matching effect.
 * Spawn rates come from random rolls each tick, except the soul effect, which follows the player's
 * tick count.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.ability.SetBonuses;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Vector3f;

/**
 * Particles for full-set bonuses, drawn around every player in the level
 * whose set bonus is active.
 */
public final class SetEffectsClient {
    /**
     * Built once and reused for every dust particle.
     */
    private static final DustParticleOptions DARKNESS = new DustParticleOptions(new Vector3f(0.14F, 0.03F, 0.22F), 1.5F);

    private SetEffectsClient() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post event) -> {
            ClientLevel level = Minecraft.getInstance().level;
            if (level == null || Minecraft.getInstance().isPaused()) {
                return;
            }
            tick(level);
        });
    }

    private static void tick(ClientLevel world) {
        Minecraft client = Minecraft.getInstance();
        for (Player player : world.players()) {
            // Spectators and players with zero armor value are skipped before any set test.
            if (player.isSpectator() || player.getArmorValue() <= 0) {
                // No armor worn, no set to show
                continue;
            }
            // In first person, keep your own particles below eye level
            boolean self = player == client.player && client.options.getCameraType().isFirstPerson();
            // Spawn height range in blocks above the feet: 1.2 for the local player in first
            // person, 2.0 otherwise.
            double height = self ? 1.2 : 2.0;
            RandomSource random = player.getRandom();
            if (SetBonuses.calidum(player)) {
                // On average a flame every other tick, drifting upward; lava about one tick in
                // eight, starting 0.2 above the feet.
                if (random.nextInt(2) == 0) {
                    world.addParticle(ParticleTypes.SMALL_FLAME,
                            player.getRandomX(0.6), player.getY() + random.nextDouble() * height, player.getRandomZ(0.6),
                            0, 0.025, 0);
                }
                if (random.nextInt(8) == 0) {
                    world.addParticle(ParticleTypes.LAVA,
                            player.getRandomX(0.5), player.getY() + 0.2 + random.nextDouble() * (height - 0.2), player.getRandomZ(0.5), 0, 0, 0);
                }
            }
            if (SetBonuses.nightRider(player)) {
                // Dust every tick, plus large smoke on about a third of ticks.
                world.addParticle(DARKNESS,
                        player.getRandomX(0.8), player.getY() + random.nextDouble() * height, player.getRandomZ(0.8), 0, 0.02, 0);
                if (random.nextInt(3) == 0) {
                    world.addParticle(ParticleTypes.LARGE_SMOKE,
                            player.getRandomX(0.6), player.getY() + random.nextDouble() * height, player.getRandomZ(0.6), 0, 0.01, 0);
                }
            }
            // Souls appear on even tick counts only, one every second tick with no random roll.
            if (SetBonuses.dJones(player) && player.tickCount % 2 == 0) {
                world.addParticle(ParticleTypes.SOUL,
                        player.getRandomX(0.6), player.getY() + random.nextDouble() * height, player.getRandomZ(0.6), 0, 0.03, 0);
            }
        }
    }
}
