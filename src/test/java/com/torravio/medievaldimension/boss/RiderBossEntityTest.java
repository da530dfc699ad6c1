/*
 * Three tests of the rider boss share one server and player, booted once before all of them. The
 * first searches nights in the medieval dimension for a natural spawn in snowy_peaks. The second
 * checks that hits on the mount pass to the rider. The third fights a spawned rider until each
 * attack has landed, then kills it.
 */
package com.torravio.medievaldimension.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.item.NightSpearEntity;
import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.standin.Launcher;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

class RiderBossEntityTest {
    private static MinecraftServer server;
    private static ServerPlayer player;

    @BeforeAll
    static void boot() {
        server = TestGame.server("rider");
        player = server.getPlayerList().getPlayers().get(0);
    }

    private static List<RiderBossEntity> riders(ServerLevel level) {
        // Riders are searched within 400 blocks of the player's block.
        return level.getEntitiesOfClass(RiderBossEntity.class, new AABB(player.blockPosition()).inflate(400), r -> true);
    }

    /** No rider by day or in sandy_dunes; at night in snowy_peaks one rides out on its mount and leaves at daybreak. */
    @Test
    void ridesOutAtNightInSnowyPeaksAndLeavesAtDaybreak() {
        ServerLevel level = server.getLevel(MedievalWorlds.MEDIEVAL);
        ResourceKey<Biome> snowy = ResourceKey.create(Registries.BIOME, MedievalDimension.id("snowy_peaks"));
        BlockPos peaks = new BlockPos(128, 64, 128), dunes = peaks.east(256);
        // The two spots are 256 blocks apart on X; if the first is not snowy_peaks they swap, and
        // the assert checks that exactly the peaks spot is snowy_peaks.
        if (!level.getBiome(peaks).is(snowy)) { BlockPos t = peaks; peaks = dunes; dunes = t; }
        assertTrue(level.getBiome(peaks).is(snowy) && !level.getBiome(dunes).is(snowy));
        // A one-block-radius floor goes under the other spot first; the second call leaves the
        // player at the peaks on a floor of radius 80.
        Arena.stand(player, level, dunes, 1);
        Arena.stand(player, level, peaks, 80);
        // For each day up to 29: 100 ticks at time 1000 in the morning, then 100 night ticks at
        // time 14000 at the other spot, where no rider may appear, then 100 night ticks at the
        // peaks.
        for (long day = 1; day < 30 && riders(level).isEmpty(); day++) {
            level.setDayTime(day * 24000 + 1000);
            Launcher.get().tick(100);
            player.teleportTo(dunes.getX() + 0.5, 64, dunes.getZ() + 0.5);
            level.setDayTime(day * 24000 + 14000);
            Launcher.get().tick(100);
            assertTrue(riders(level).isEmpty());
            player.teleportTo(peaks.getX() + 0.5, 64, peaks.getZ() + 0.5);
            Launcher.get().tick(100);
        }
        // Exactly one rider, mounted on something isMount accepts and standing in snowy_peaks.
        assertEquals(1, riders(level).size());
        RiderBossEntity rider = riders(level).get(0);
        Entity mount = rider.getVehicle();
        assertTrue(RiderBossEntity.isMount(mount));
        assertTrue(level.getBiome(mount.blockPosition()).is(snowy));
        // The time jumps to the next multiple of 24000, the start of the next day; e.g. 96200
        // becomes 120000. Two ticks later rider and mount must be gone.
        level.setDayTime((level.getDayTime() / 24000 + 1) * 24000);
        Launcher.get().tick(2);
        assertTrue(rider.isRemoved() && mount.isRemoved());
    }

    /** Hits on the mount go to the rider (none without an attacker); players cannot interact with it. */
    @Test
    void mountPassesHitsToRiderAndRefusesPlayers() {
        ServerLevel level = server.overworld();
        // The player stands at z 400 on a small floor, and the rider spawns 20 blocks beyond.
        Arena.stand(player, level, new BlockPos(0, 64, 400), 4);
        RiderBossEntity rider = MedievalEntities.RIDER_OF_THE_NIGHT.spawn(level, new BlockPos(0, 64, 420), MobSpawnType.SPAWN_EGG);
        LivingEntity mount = (LivingEntity) rider.getVehicle();
        // A generic source has no attacker; the mount refuses it, and the rider is left unhurt.
        assertFalse(mount.hurt(level.damageSources().generic(), 10));
        assertEquals(rider.getMaxHealth(), rider.getHealth());
        // A player attack on the mount is refused and leaves the mount at full health, but the
        // rider loses health.
        assertFalse(mount.hurt(level.damageSources().playerAttack(player), 10));
        assertEquals(mount.getMaxHealth(), mount.getHealth());
        assertTrue(rider.getHealth() < rider.getMaxHealth());
        // The interact event is posted straight to the bus; it must come back cancelled with FAIL.
        PlayerInteractEvent.EntityInteract use = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, mount));
        assertTrue(use.isCanceled());
        assertEquals(InteractionResult.FAIL, use.getCancellationResult());
        rider.discard();
        mount.discard();
    }

    /** Sweep, poke and charge hurt the player, the throw launches a boss spear; death is state 6 and a recorded defeat. */
    @Test
    void riderFightsAPlayerAndItsDeathIsRecorded() {
        ServerLevel level = server.overworld();
        BlockPos at = new BlockPos(1000, 64, 0);
        Arena.stand(player, level, at, 40);
        RiderBossEntity rider = MedievalEntities.RIDER_OF_THE_NIGHT.spawn(level, at.east(3), MobSpawnType.SPAWN_EGG);
        Entity mount = rider.getVehicle();
        // Records the rider's attack state at the moment each of its direct hits on the player
        // lands.
        Set<Integer> hurtBy = new HashSet<>();
        // The listener stays on the bus after this test ends; it checks this rider only.
        NeoForge.EVENT_BUS.addListener((LivingIncomingDamageEvent e) -> {
            if (e.getEntity() == player && e.getSource().getDirectEntity() == rider) hurtBy.add(rider.getAttackState());
        });
        boolean spear = false;
        // Up to 3000 ticks, until states 1, 4 and 8 have each hurt the player and a boss-thrown
        // spear has been seen.
        for (int i = 0; i < 3000 && !(spear && hurtBy.containsAll(Set.of(1, 4, 8))); i++) {
            // While states 1 or 4 are missing, an idle rider gets the player 2 blocks from its
            // mount whenever they are over 2.2 apart; after that, 11 blocks away whenever they are
            // under 9 apart, for the charge and the throw.
            boolean melee = !hurtBy.containsAll(Set.of(1, 4));
            if (rider.getAttackState() == 0 && (melee ? player.distanceTo(mount) > 2.2 : player.distanceTo(mount) < 9)) {
                Arena.place(player, mount, at, melee ? 2 : 11);
            }
            Launcher.get().tick(1);
            player.setHealth(player.getMaxHealth());
            // Once any spear that isBossThrow accepts is seen within 40 blocks, the flag stays
            // set.
            spear |= !level.getEntitiesOfClass(NightSpearEntity.class, rider.getBoundingBox().inflate(40), NightSpearEntity::isBossThrow).isEmpty();
        }
        assertTrue(hurtBy.containsAll(Set.of(1, 4, 8)), hurtBy.toString());
        assertTrue(spear);
        rider.hurt(level.damageSources().playerAttack(player), 1000);
        // A killing hit must switch the state to 6; 70 ticks later rider and mount are both
        // removed.
        assertEquals(6, rider.getAttackState());
        Launcher.get().tick(70);
        assertTrue(rider.isRemoved() && mount.isRemoved());
        // Index 0 must be this rider's defeat, the first one recorded on this server.
        CompoundTag defeat = (CompoundTag) BossDefeats.get(server).getDefeats().get(0);
        assertEquals("medievaldimension:rider_of_the_night", defeat.getString("Boss"));
        assertEquals(player.getName().getString(), defeat.getString("Killer"));
    }
}
