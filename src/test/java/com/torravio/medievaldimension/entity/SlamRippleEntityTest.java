/*
 * Calls SlamRippleEntity.spawnWave directly on a strip of stone at y 64 that has a single hole,
 * and follows the resulting ripples for fifteen ticks. It checks how many ripples exist, which row
 * hurts which peasant on which tick, that the owner standing on the wave is never hurt, and that
 * every ripple near the owner is gone at the end.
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
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.standin.Launcher;

class SlamRippleEntityTest {
    /** A wave's rows rise one after another, hurting what stands on them (the first row too), never the owner; no ripple where no ground is. */
    @Test
    void waveHurtsEachRowButNotTheOwner() {
        ServerLevel level = TestGame.server("ripple").overworld();
        for (int x = 5; x < 15; x++) for (int z = -3; z < 4; z++) level.setBlockAndUpdate(new BlockPos(x, 64, z), Blocks.STONE.defaultBlockState());
        // The air gap at (11, 64, 1) is the cell with no ground under it, where no ripple may
        // appear.
        level.setBlockAndUpdate(new BlockPos(11, 64, 1), Blocks.AIR.defaultBlockState());
        ServerPlayer owner = level.getServer().getPlayerList().getPlayers().get(0);
        owner.teleportTo(11.5, 65, 0.5);
        PeasantEntity first = MedievalEntities.PEASANT.spawn(level, new BlockPos(10, 65, 0), MobSpawnType.MOB_SUMMONED);
        PeasantEntity third = MedievalEntities.PEASANT.spawn(level, new BlockPos(12, 65, 0), MobSpawnType.MOB_SUMMONED);
        SlamRippleEntity.spawnWave(level, new Vec3(10.5, 65, 0.5), new Vec3(1, 0, 0), 3, 65, Blocks.STONE.defaultBlockState(), owner, 4.0F, 0.5, 0);
        // Eight ripples are expected within four blocks of the owner, the holed cell giving none.
        assertEquals(8, level.getEntitiesOfClass(SlamRippleEntity.class, owner.getBoundingBox().inflate(4), e -> true).size());
        // Peasants are moved after the wave is spawned, near the outer edges of the first row (x
        // 10) and the third row (x 12).
        first.teleportTo(9.8, 65, 0.5);
        third.teleportTo(13.2, 65, 0.5);
        // After one tick the first row has hurt its peasant while the third row has not yet
        // reached the other.
        Launcher.get().tick(1);
        assertTrue(first.getHealth() < first.getMaxHealth(), "row 0");
        assertEquals(third.getMaxHealth(), third.getHealth());
        // Two ticks later the third row has risen and hurt its peasant, while the owner at x 11.5
        // is still at full health.
        Launcher.get().tick(2);
        assertTrue(third.getHealth() < third.getMaxHealth(), "row 2");
        assertEquals(owner.getMaxHealth(), owner.getHealth());
        // After twelve more ticks, fifteen in all, no ripple remains near the owner.
        Launcher.get().tick(12);
        assertTrue(level.getEntitiesOfClass(SlamRippleEntity.class, owner.getBoundingBox().inflate(4), e -> true).isEmpty());
    }
}
