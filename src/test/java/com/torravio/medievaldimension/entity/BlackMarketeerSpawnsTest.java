/*
 * Moves the player into the medieval dimension and checks the daily roll that brings the Black
 * Marketeer. After arrival, the test skips straight to each scheduled roll until a dealer appears,
 * checking after each roll the next roll time and the chance. The spawn must lie 23 to 41 blocks
 * away horizontally and come with a chat message. After a server restart, the schedule must load
 * back unchanged.
 */
package com.torravio.medievaldimension.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.standin.Launcher;

class BlackMarketeerSpawnsTest {
    /** In the medieval dimension each missed daily roll raises the chance until he arrives near the player with the message; the schedule is saved. */
    @Test
    void dailyRollSpawnsTraderAndScheduleIsSaved() {
        // The time-based suffix gives a new world each run, so the schedule starts unsaved; the
        // same name is reused for the restart.
        String world = "visits-" + System.nanoTime();
        MinecraftServer server = TestGame.server(world);
        ServerLevel level = server.getLevel(MedievalWorlds.MEDIEVAL);
        // A 90 by 90 stone floor at y 63 leaves room for a spawn up to 41 blocks from the player.
        for (int x = -45; x < 45; x++) for (int z = -45; z < 45; z++) level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        ServerPlayer player = server.getPlayerList().getPlayers().get(0);
        player.changeDimension(new DimensionTransition(level, new Vec3(0.5, 64, 0.5), Vec3.ZERO, 0, 0, DimensionTransition.DO_NOTHING));
        Launcher.get().tick(100);
        BlackMarketeerSpawns.Visits visits = BlackMarketeerSpawns.Visits.of(level);
        // After the first 100 ticks, the next roll is a third of a day, 8000 ticks, away.
        assertEquals(24000 / 3, visits.next - level.getGameTime());
        List<BlackMarketeerEntity> dealers = List.of();
        for (int day = 0; day < 40 && dealers.isEmpty(); day++) {
            int chance = visits.chance;
            // Ticks exactly up to the scheduled roll time.
            Launcher.get().tick((int) (visits.next - level.getGameTime()));
            dealers = level.getEntitiesOfClass(BlackMarketeerEntity.class, new AABB(player.blockPosition()).inflate(41), e -> true);
            // After each roll, the next one is a full day of 24000 ticks away.
            assertEquals(24000, visits.next - level.getGameTime());
            // A missed roll adds 25 to the chance, capped at 75, and a spawn resets it to 25; for
            // example 25 goes to 50, then 75, then stays 75.
            assertEquals(dealers.isEmpty() ? Math.min(75, chance + 25) : 25, visits.chance);
        }
        assertEquals(1, dealers.size());
        // Uses the dealer's own y for the player's point, so only the horizontal distance is
        // measured.
        double d = Math.sqrt(dealers.get(0).distanceToSqr(player.getX(), dealers.get(0).getY(), player.getZ()));
        assertTrue(d >= 23 && d <= 41, "at " + d);
        assertTrue(player.receivedMessages.stream().anyMatch(m -> m.getString().equals("The Black Marketeer has come to trade nearby.")));
        long next = visits.next;
        Launcher.get().stopServer();
        // Restarting the same world makes the schedule come from saved data rather than memory.
        Launcher.get().startServer(world);
        BlackMarketeerSpawns.Visits loaded = BlackMarketeerSpawns.Visits.of(Launcher.get().server.getLevel(MedievalWorlds.MEDIEVAL));
        assertEquals(next, loaded.next);
        assertEquals(25, loaded.chance);
    }
}
