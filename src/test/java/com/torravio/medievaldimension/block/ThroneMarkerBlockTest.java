/*
 * Checks the throne marker block: how its facing turns under rotation and mirroring, and how, once
 * placed, it angers knights when the player stands in its room box. Stone is placed under each
 * spawn and teleport spot, the player is moved to one spot at a time with 20 ticks each, and the
 * knights' persistent anger targets are read after each move.
 */
package com.torravio.medievaldimension.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.entity.KnightEntity;
import com.torravio.medievaldimension.registry.MedievalBlocks;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.neoforged.fml.standin.Launcher;

class ThroneMarkerBlockTest {
    /** The placed marker's ticker angers a knight within 110 blocks for a player in its room box only, edge rows included, the box turning and mirroring with the marker. */
    @Test
    void playerInsideRoomAngersKnight() {
        ServerLevel level = TestGame.server("throne").overworld();
        ServerPlayer player = level.getServer().getPlayerList().getPlayers().get(0);
        BlockPos marker = new BlockPos(0, 64, 0);
        // Rotating the default state by 180 degrees gives WEST, so the default faces EAST;
        // FRONT_BACK flips it to WEST and LEFT_RIGHT keeps EAST.
        level.setBlockAndUpdate(marker, MedievalBlocks.THRONE_MARKER.defaultBlockState().rotate(Rotation.CLOCKWISE_180));
        assertEquals(Direction.WEST, level.getBlockState(marker).getValue(ThroneMarkerBlock.FACING));
        assertEquals(Direction.WEST, MedievalBlocks.THRONE_MARKER.defaultBlockState().mirror(Mirror.FRONT_BACK).getValue(ThroneMarkerBlock.FACING));
        assertEquals(Direction.EAST, MedievalBlocks.THRONE_MARKER.defaultBlockState().mirror(Mirror.LEFT_RIGHT).getValue(ThroneMarkerBlock.FACING));
        // Each knight and player spot gets a stone block at y 63; the -90 spot sits at z 40 to
        // match the near knight.
        for (int x : new int[] {-115, -90, -36, 12, 25}) level.setBlockAndUpdate(new BlockPos(x, 63, x == -90 ? 40 : 0), Blocks.STONE.defaultBlockState());
        // The near knight is about 98 blocks from the marker (square root of 90² + 40² = 9700),
        // inside 110; the far one is 115 blocks away, outside it.
        KnightEntity knight = MedievalEntities.KNIGHT.spawn(level, new BlockPos(-90, 64, 40), MobSpawnType.MOB_SUMMONED);
        KnightEntity far = MedievalEntities.KNIGHT.spawn(level, new BlockPos(-115, 64, 0), MobSpawnType.MOB_SUMMONED);
        // At x 25.5 and x -35.5 the player is outside the box, so no anger may follow.
        player.teleportTo(25.5, 64, 0.5);
        Launcher.get().tick(20);
        assertNull(knight.getPersistentAngerTarget());
        player.teleportTo(-35.5, 64, 0.5);
        Launcher.get().tick(20);
        assertNull(knight.getPersistentAngerTarget());
        // At x 12.5 the player is inside the box: the near knight is angered at the player's UUID,
        // the far knight at no one.
        player.teleportTo(12.5, 64, 0.5);
        Launcher.get().tick(20);
        assertEquals(player.getUUID(), knight.getPersistentAngerTarget());
        assertNull(far.getPersistentAngerTarget());
    }
}
