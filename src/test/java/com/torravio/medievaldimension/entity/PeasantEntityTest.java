/*
 * Runs three peasant checks in one world. A peasant six blocks from a bandit must get more than
 * nine blocks from the bandit's spawn point within 40 ticks while the bandit targets it. A second
 * peasant in a walled one-block lane must get past a closed oak door that lies on its way away
 * from a bandit. Finally, sixteen spawn-egg peasants are each saved and loaded into a fresh
 * entity, and each must keep its variant, with exactly the variants 0 and 1 seen.
 */
package com.torravio.medievaldimension.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.neoforged.fml.standin.Launcher;

class PeasantEntityTest {
    /** A peasant flees a bandit that closes in, through a door; its spawn-rolled variant survives save and load. */
    @Test
    void peasantFleesBanditAndKeepsVariant() {
        ServerLevel level = TestGame.server("peasant").overworld();
        // The player is put in the far corner of the 60 by 60 floor, about 41 blocks from the
        // chase.
        for (int x = -30; x < 30; x++) for (int z = -30; z < 30; z++) level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        level.getServer().getPlayerList().getPlayers().get(0).teleportTo(-29.5, 64, -29.5);
        PeasantEntity peasant = MedievalEntities.PEASANT.spawn(level, new BlockPos(0, 64, 0), MobSpawnType.MOB_SUMMONED);
        BanditEntity bandit = MedievalEntities.BANDIT.spawn(level, new BlockPos(6, 64, 0), MobSpawnType.MOB_SUMMONED);
        Launcher.get().tick(40);
        // 81 is 9 squared: starting six blocks away, the peasant must end more than nine blocks
        // from the bandit's spawn point.
        assertTrue(peasant.distanceToSqr(6.5, 64, 0.5) > 81, "fled to " + peasant.position());
        assertEquals(peasant, bandit.getTarget());

        // fleeing down a walled lane, it opens the door in its way
        for (int x = 32; x <= 58; x++) {
            level.setBlockAndUpdate(new BlockPos(x, 63, 40), Blocks.STONE.defaultBlockState());
            for (int y = 64; y <= 71; y++) for (int z : new int[] {39, 41}) level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
        }
        // Door blocks at y 64 and 65 in the lane at x 48, in their default state apart from facing
        // east.
        for (int y = 64; y <= 65; y++) level.setBlockAndUpdate(new BlockPos(48, y, 40), Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.FACING, Direction.EAST));
        // The bandit spawns six blocks east of this peasant, so fleeing means heading west through
        // the door.
        PeasantEntity behind = MedievalEntities.PEASANT.spawn(level, new BlockPos(50, 64, 40), MobSpawnType.MOB_SUMMONED);
        MedievalEntities.BANDIT.spawn(level, new BlockPos(56, 64, 40), MobSpawnType.MOB_SUMMONED);
        Launcher.get().tick(60);
        assertTrue(behind.getX() < 48, "stuck at the door: " + behind.position());

        Set<Integer> variants = new HashSet<>();
        // Each of the sixteen spawns is round-tripped through save and load; the final set check
        // fails if any roll gives another value or if every roll gives the same one.
        for (int i = 0; i < 16; i++) {
            PeasantEntity p = MedievalEntities.PEASANT.spawn(level, new BlockPos(i, 64, 20), MobSpawnType.SPAWN_EGG);
            variants.add(p.getVariant());
            CompoundTag tag = new CompoundTag();
            p.save(tag);
            PeasantEntity loaded = MedievalEntities.PEASANT.create(level);
            loaded.load(tag);
            assertEquals(p.getVariant(), loaded.getVariant());
        }
        assertEquals(Set.of(0, 1), variants);
    }
}
