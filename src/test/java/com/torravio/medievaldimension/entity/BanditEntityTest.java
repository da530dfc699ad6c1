/*
 * Checks the two fighting roles of the bandit on a flat stone strip in the overworld. A bandit
 * tagged as a watchtower archer is given a bow when it is finalized with the STRUCTURE spawn type
 * and must hurt the player without moving. A bandit summoned without the tag must have no bow and
 * must walk up to strike. Each phase ticks until the player first loses health, for at most 400
 * ticks.
 */
package com.torravio.medievaldimension.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.standin.Launcher;

class BanditEntityTest {
    /** A watchtower archer holds its spot and shoots arrows at the player; a plain bandit closes in and strikes. */
    @Test
    void archerShootsAndRaiderStrikes() {
        ServerLevel level = TestGame.server("bandit").overworld();
        // Lays a stone floor at y 63 so that both the player and the bandits stand on level ground
        // at y 64.
        for (int x = -20; x < 20; x++) for (int z = -5; z < 5; z++) level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        ServerPlayer player = level.getServer().getPlayerList().getPlayers().get(0);
        player.teleportTo(0.5, 64, 0.5);
        BanditEntity archer = MedievalEntities.BANDIT.create(level);
        // The tag is added before finalizeSpawn, and the bow assertion below relies on it being
        // set by then.
        archer.addTag(BanditEntity.WATCHTOWER_ARCHER);
        archer.moveTo(12.5, 64, 0.5, 90, 0);
        archer.finalizeSpawn(level, level.getCurrentDifficultyAt(archer.blockPosition()), MobSpawnType.STRUCTURE, null);
        level.addFreshEntity(archer);
        assertTrue(archer.getMainHandItem().is(Items.BOW));
        Vec3 post = archer.position();
        // Stops at the first damage, so the assertions that follow see the state right after the
        // first hit, or after 400 ticks if no hit comes.
        for (int i = 0; i < 400 && player.getHealth() == player.getMaxHealth(); i++) Launcher.get().tick(1);
        assertEquals(archer, player.getLastHurtByMob());
        // The exact position must be unchanged, so the archer may not take even a small step.
        assertEquals(post, archer.position());

        archer.discard();
        // Restoring full health makes the next loop's stop condition start fresh.
        player.setHealth(player.getMaxHealth());
        BanditEntity raider = MedievalEntities.BANDIT.spawn(level, new BlockPos(-8, 64, 0), MobSpawnType.MOB_SUMMONED);
        assertFalse(raider.getMainHandItem().is(Items.BOW));
        for (int i = 0; i < 400 && player.getHealth() == player.getMaxHealth(); i++) Launcher.get().tick(1);
        assertEquals(raider, player.getLastHurtByMob());
        // Within 3 blocks shows the raider closed in, from its start 8 blocks away.
        assertTrue(raider.distanceTo(player) < 3);
    }
}
