/*
 * Checks a spawned knight's gear, its fight with a zombie and its reaction when the player hits
 * it. Two knights spawn 12 blocks apart on a stone floor, with the player far off in a corner, and
 * a zombie 5 blocks from the first knight. After 100 ticks, the zombie must be hurt and neither
 * knight aimed at the player. A blow then makes the first knight target the player, and the second
 * knight's anger must survive a save and load into a new knight.
 */
package com.torravio.medievaldimension.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.standin.Launcher;

class KnightEntityTest {
    /** A spawned knight wears its gear, fights a zombie, and a player's blow angers it and the knights around, anger kept through save and load. */
    @Test
    void knightFightsEnemiesAndTurnsOnPlayerWhoHitsIt() {
        ServerLevel level = TestGame.server("knight").overworld();
        for (int x = -20; x < 20; x++) for (int z = -20; z < 20; z++) level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        ServerPlayer player = level.getServer().getPlayerList().getPlayers().get(0);
        // A corner about 22 blocks from the first knight keeps the player clear of the zombie
        // fight.
        player.teleportTo(-15.5, 64, -15.5);
        KnightEntity knight = MedievalEntities.KNIGHT.spawn(level, new BlockPos(0, 64, 0), MobSpawnType.SPAWN_EGG);
        // Twelve blocks from the first knight; this one is only expected to get angry through its
        // neighbour's reaction.
        KnightEntity other = MedievalEntities.KNIGHT.spawn(level, new BlockPos(0, 64, 12), MobSpawnType.SPAWN_EGG);
        assertTrue(knight.getItemBySlot(EquipmentSlot.MAINHAND).is(Items.IRON_SWORD));
        assertTrue(knight.getItemBySlot(EquipmentSlot.CHEST).is(MedievalItems.FORGED_STEEL_CHESTPLATE));
        Zombie zombie = EntityType.ZOMBIE.spawn(level, new BlockPos(5, 64, 0), MobSpawnType.MOB_SUMMONED);
        // Gives the knight 100 ticks to reach and hit the zombie 5 blocks away.
        Launcher.get().tick(100);
        assertTrue(zombie.getHealth() < zombie.getMaxHealth());
        assertNotEquals(player, knight.getTarget());
        // No anger spreads before the player attacks.
        assertNull(other.getPersistentAngerTarget());
        // The player is moved to 1 block from the knight so that the attack is in reach.
        player.teleportTo(knight.getX() + 1, knight.getY(), knight.getZ());
        player.attack(knight);
        // One tick lets the knight take the player as its target and spread anger to the knight 12
        // blocks away.
        Launcher.get().tick(1);
        assertEquals(player, knight.getTarget());
        assertEquals(player.getUUID(), other.getPersistentAngerTarget());
        CompoundTag saved = new CompoundTag();
        // The anger target is written into the saved tag with the rest of the entity data.
        other.save(saved);
        KnightEntity loaded = MedievalEntities.KNIGHT.create(level);
        // A newly created knight loads the tag, so the check below shows that anger is kept
        // through save and load.
        loaded.load(saved);
        assertEquals(player.getUUID(), loaded.getPersistentAngerTarget());
    }
}
