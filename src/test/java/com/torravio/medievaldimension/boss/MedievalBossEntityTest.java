/*
 * Checks services every boss shares: the boss bar's range, the home position and cosmetic armor
 * across save and load, and the defeat record. The bar is a private field read by reflection. A
 * knight boss is saved, discarded and reloaded at another spot. A rider is round-tripped the same
 * way. The reloaded knight is then killed so its defeat can be read back.
 */
package com.torravio.medievaldimension.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.fml.standin.Launcher;

class MedievalBossEntityTest {
    /** The bar shows within 32 blocks only; the home and cosmetic armor survive save and load; the death is recorded. */
    @Test
    void bossBarHomeAndDefeat() throws Exception {
        MinecraftServer server = TestGame.server("boss-services");
        ServerLevel level = server.overworld();
        ServerPlayer player = level.players().get(0);
        BlockPos home = new BlockPos(0, 64, 30);
        Arena.stand(player, level, new BlockPos(0, 64, 0), 40);
        BasicKnightBossEntity boss = MedievalEntities.BASIC_KNIGHT_BOSS.spawn(level, home, MobSpawnType.SPAWN_EGG);
        // bossBar is declared on MedievalBossEntity, so the field is looked up there and made
        // accessible.
        Field bar = MedievalBossEntity.class.getDeclaredField("bossBar");
        bar.setAccessible(true);
        // The player is at (0.5, 64, 0.5) and the boss at (0.5, 64, 30.5), 30 blocks apart and
        // within 32, so the player is on the bar.
        Launcher.get().tick(10);
        assertTrue(((ServerBossEvent) bar.get(boss)).getPlayers().contains(player));
        // At z -10 the distance grows to about 40, and the player must be dropped from the bar.
        player.teleportTo(0.5, 64, -10);
        Launcher.get().tick(10);
        assertFalse(((ServerBossEvent) bar.get(boss)).getPlayers().contains(player));

        CompoundTag saved = boss.saveWithoutId(new CompoundTag());
        boss.discard();
        BasicKnightBossEntity loaded = MedievalEntities.BASIC_KNIGHT_BOSS.create(level);
        loaded.load(saved);
        // The loaded boss is moved to (20.5, 64, 20.5), so a home equal to the first spawn must
        // have come from the saved tag.
        loaded.moveTo(20.5, 64, 20.5);
        level.addFreshEntity(loaded);
        Launcher.get().tick(2);
        assertEquals(home, loaded.getHome());

        RiderBossEntity rider = MedievalEntities.RIDER_OF_THE_NIGHT.spawn(level, home.east(8), MobSpawnType.SPAWN_EGG);
        RiderBossEntity reloaded = MedievalEntities.RIDER_OF_THE_NIGHT.create(level);
        reloaded.load(rider.saveWithoutId(new CompoundTag()));
        // Each armor slot must hold an item, and the reloaded rider must hold the same item.
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            assertFalse(rider.getItemBySlot(slot).isEmpty());
            assertEquals(rider.getItemBySlot(slot).getItem(), reloaded.getItemBySlot(slot).getItem());
        }
        // The rider spawns with a vehicle, which is discarded too.
        rider.getVehicle().discard();
        rider.discard();

        loaded.hurt(level.damageSources().playerAttack(player), 1000);
        // Index 0 is read, so this must be the first defeat recorded on this server; the record
        // holds the boss id, the dimension, the home and the killer's name.
        CompoundTag defeat = (CompoundTag) BossDefeats.get(server).getDefeats().get(0);
        assertEquals("medievaldimension:basic_knight_boss", defeat.getString("Boss"));
        assertEquals("minecraft:overworld", defeat.getString("Dimension"));
        assertEquals(home, NbtUtils.readBlockPos(defeat, "Home").orElseThrow());
        assertEquals(player.getName().getString(), defeat.getString("Killer"));
    }
}
