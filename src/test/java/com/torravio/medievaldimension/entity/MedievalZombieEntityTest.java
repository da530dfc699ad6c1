/*
 * Spawns a medieval zombie next to two players who stand 1.5 blocks apart, ticks until the main
 * player first loses health, and checks the timing and reach of the slam. The zombie's state is
 * compared with MedievalSkeletonEntity's SLASH value to find the tick the slash begins. The second
 * player must be hurt as well, and both must carry Hunger afterwards.
 */
package com.torravio.medievaldimension.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.standin.Launcher;

class MedievalZombieEntityTest {
    /** The zombie's slash lands on tick 22 as a slam that hurts every player around the impact and leaves Hunger. */
    @Test
    void slamHitsPlayersAroundWithHunger() {
        ServerLevel level = TestGame.server("zombie").overworld();
        for (int x = -10; x < 10; x++) for (int z = -6; z < 6; z++) {
            level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
            level.setBlockAndUpdate(new BlockPos(x, 68, z), Blocks.STONE.defaultBlockState());
        }
        ServerPlayer player = level.getServer().getPlayerList().getPlayers().get(0);
        // A second player logged in under its own name gives the slam a target the zombie did not
        // aim at.
        ServerPlayer other = Launcher.get().login("Other");
        player.teleportTo(0.5, 64, 0.5);
        other.teleportTo(0.5, 64, 2.0);
        MedievalZombieEntity zombie = MedievalEntities.MEDIEVAL_ZOMBIE.spawn(level, new BlockPos(3, 64, 1), MobSpawnType.MOB_SUMMONED);
        int slashStart = -1, tick = 0;
        // tick is incremented after the body, so when damage first shows in iteration k the loop
        // exits with tick = k + 1.
        for (; tick < 400 && player.getHealth() == player.getMaxHealth(); tick++) {
            Launcher.get().tick(1);
            if (slashStart < 0 && zombie.getState() == MedievalSkeletonEntity.SLASH) slashStart = tick;
        }
        // Worked example: slash first seen in iteration 5 and damage in iteration 26 leave tick at
        // 27, and 27 - 5 = 22.
        assertEquals(22, tick - slashStart);
        assertTrue(other.getHealth() < other.getMaxHealth());
        assertTrue(player.hasEffect(MobEffects.HUNGER) && other.hasEffect(MobEffects.HUNGER));
    }
}
