/*
 * Spawns a shipmate five blocks from the player and looks up the same entity in the client level
 * to watch its animation states while the server side fights. After two ticks its idle animation
 * must have started. Within 200 ticks the player must have received Wither, and the attack
 * animation must have started at some tick during that loop or on one extra tick after it.
 */
package com.torravio.medievaldimension.entity;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.standin.Launcher;

class ShipmateEntityTest {
    /** A shipmate fights as a wither skeleton (withering blows) while the client plays its idle and attack animations. */
    @Test
    void shipmateWithersPlayerAndAnimates() {
        ServerLevel level = TestGame.server("shipmate").overworld();
        for (int x = -10; x < 10; x++) for (int z = -6; z < 6; z++) {
            level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
            level.setBlockAndUpdate(new BlockPos(x, 68, z), Blocks.STONE.defaultBlockState());
        }
        ServerPlayer player = level.getServer().getPlayerList().getPlayers().get(0);
        player.teleportTo(0.5, 64, 0.5);
        ShipmateEntity shipmate = MedievalEntities.SHIPMATE.spawn(level, new BlockPos(5, 64, 0), MobSpawnType.MOB_SUMMONED);
        Launcher.get().tick(2);
        // Minecraft.getInstance().level is the client's level; the server entity's id finds its
        // client copy, which the two ticks above give time to appear.
        ShipmateEntity seen = (ShipmateEntity) Minecraft.getInstance().level.getEntity(shipmate.getId());
        assertTrue(seen.idleAnimation.isStarted());
        boolean attackAnimated = false;
        // The loop stops on the first tick the player carries Wither, and records whether the
        // attack animation was ever started along the way.
        for (int i = 0; i < 200 && !player.hasEffect(MobEffects.WITHER); i++) {
            Launcher.get().tick(1);
            attackAnimated |= seen.attackAnimation.isStarted();
        }
        // One more tick, then either the animation was seen in the loop or it is running now.
        Launcher.get().tick(1);
        assertTrue(player.hasEffect(MobEffects.WITHER));
        assertTrue(attackAnimated || seen.attackAnimation.isStarted());
    }
}
