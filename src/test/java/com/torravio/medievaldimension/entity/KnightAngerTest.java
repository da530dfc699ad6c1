/*
 * Checks which knights become angry when a player loots a container. On a stone strip, a barrel
 * sits beside the player, with three knights placed around it: one in sight within range, one
 * behind a stone wall, and one beyond 16 blocks. A left-click event is posted while the player is
 * creative, then on a non-container block, then on the barrel. Finally the far knight is moved
 * into range and a break event is posted.
 */
package com.torravio.medievaldimension.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

class KnightAngerTest {
    /** Hitting or breaking a container angers the knights within 16 blocks that see the player; never for a creative player. */
    @Test
    void lootingAngersKnightsInSight() {
        ServerLevel level = TestGame.server("knight-anger").overworld();
        for (int x = -30; x < 30; x++) for (int z = -5; z < 5; z++) level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        // A stone wall at x -4, four blocks high, stands between the player and the knight at x -8
        // and blocks its view.
        for (int y = 64; y < 68; y++) for (int z = -5; z < 5; z++) level.setBlockAndUpdate(new BlockPos(-4, y, z), Blocks.STONE.defaultBlockState());
        ServerPlayer player = level.getServer().getPlayerList().getPlayers().get(0);
        player.teleportTo(0.5, 64, 0.5);
        BlockPos barrel = new BlockPos(1, 64, 1);
        level.setBlockAndUpdate(barrel, Blocks.BARREL.defaultBlockState());
        // Eight blocks away with a clear view, so this knight both sees the player and is within
        // range.
        KnightEntity seeing = MedievalEntities.KNIGHT.spawn(level, new BlockPos(8, 64, 0), MobSpawnType.MOB_SUMMONED);
        KnightEntity walled = MedievalEntities.KNIGHT.spawn(level, new BlockPos(-8, 64, 0), MobSpawnType.MOB_SUMMONED);
        // Twenty blocks away, which is beyond the 16-block range.
        KnightEntity far = MedievalEntities.KNIGHT.spawn(level, new BlockPos(20, 64, 0), MobSpawnType.MOB_SUMMONED);
        player.setGameMode(GameType.CREATIVE);
        // A creative player hitting the barrel must anger nobody.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, barrel, Direction.UP));
        assertNull(seeing.getPersistentAngerTarget());
        player.setGameMode(GameType.SURVIVAL);
        // The stone under the player is not a container, so hitting it must not anger anyone.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, new BlockPos(0, 63, 0), Direction.UP));
        assertNull(seeing.getPersistentAngerTarget());
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, barrel, Direction.UP));
        // Only the knight in sight and in range takes the player as its anger target from the
        // survival hit on the barrel.
        assertEquals(player.getUUID(), seeing.getPersistentAngerTarget());
        assertNull(walled.getPersistentAngerTarget());
        assertNull(far.getPersistentAngerTarget());
        // The new spot is about 10 blocks from the player with a clear view, so the far knight is
        // now in range.
        far.teleportTo(10.5, 64, 3.5);
        // Breaking the barrel must anger the knight in the same way that hitting it did.
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, barrel, level.getBlockState(barrel), player));
        assertEquals(player.getUUID(), far.getPersistentAngerTarget());
    }
}
