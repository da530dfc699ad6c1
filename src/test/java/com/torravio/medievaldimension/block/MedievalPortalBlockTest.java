/*
 * Checks the medieval portal block: breaking its frame and its client-side ambience. portalBlocks
 * counts portal blocks in a fixed box around the position a lit portal returns. One test changes a
 * face neighbour and then a frame block. The other calls animateTick directly with a seeded random
 * and counts the sounds and particles the client level records, then lets the client tick beside a
 * lit portal.
 */
package com.torravio.medievaldimension.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.portal.Portals;
import com.torravio.medievaldimension.registry.MedievalBlocks;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.standin.Launcher;

/** The portal pane breaking and its ambience. */
class MedievalPortalBlockTest {
    /**
     * The box runs from c - (1,1,1) to c + (2,3,1), 4 x 5 x 3 = 60 positions; a whole lit pane
     * counts 6 here.
     */
    private static int portalBlocks(ServerLevel level, BlockPos c) {
        int n = 0;
        for (BlockPos p : BlockPos.betweenClosed(c.offset(-1, -1, -1), c.offset(2, 3, 1)))
            if (level.getBlockState(p).is(MedievalBlocks.MEDIEVAL_PORTAL)) n++;
        return n;
    }

    // A block changing at a flat face keeps the pane; removing a frame block clears it.
    @Test
    void breakingFrameClearsPane() {
        TestGame.server("portal-block");
        ServerLevel level = Portals.player().serverLevel();
        BlockPos c = Portals.lit(Portals.player(), new BlockPos(0, 64, 0), Direction.Axis.X);
        assertEquals(6, portalBlocks(level, c));
        // Stone and then air at the north of c touch a flat face of the X-axis pane, not its
        // frame, so the count must stay 6.
        level.setBlockAndUpdate(c.north(), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(c.north(), Blocks.AIR.defaultBlockState());
        assertEquals(6, portalBlocks(level, c));
        // The block at c.above(3).east() belongs to the frame; destroying it must clear all six
        // pane blocks.
        level.destroyBlock(c.above(3).east(), false);
        assertEquals(0, portalBlocks(level, c));
    }

    // animateTick on the client: a sound about once in 100 calls, three particles a call, enchant on a third; client ticks call it beside a lit portal.
    @Test
    void ambienceAtItsRates() {
        TestGame.server("portal-ambience");
        ClientLevel level = Launcher.get().minecraft.level;
        BlockState state = MedievalBlocks.MEDIEVAL_PORTAL.defaultBlockState();
        // The fixed seed makes the counts repeatable, while the bounds below leave room for other
        // seeds.
        RandomSource random = RandomSource.create(8L);
        level.sounds.clear();
        level.particles.clear();
        // animateTick is called directly at BlockPos.ZERO, so no portal needs to be placed there.
        for (int i = 0; i < 6000; i++) state.getBlock().animateTick(state, level, BlockPos.ZERO, random);
        assertTrue(level.sounds.stream().allMatch(s -> s == SoundEvents.PORTAL_AMBIENT));
        // About one sound per 100 calls gives 60 expected in 6000 calls; the test accepts anything
        // from 36 to 84.
        assertTrue(level.sounds.size() > 35 && level.sounds.size() < 85, "sounds " + level.sounds.size());
        // Exactly three particles per call: 6000 x 3 = 18000.
        assertEquals(18000, level.particles.size());
        long enchant = level.particles.stream().filter(p -> p == ParticleTypes.ENCHANT).count();
        // Enchant on about a third of calls gives near 2000 expected; the bounds are 1800 to 2200
        // exclusive.
        assertTrue(enchant > 1800 && enchant < 2200, "enchant " + enchant);
        // Every particle that is not enchant must be dust.
        assertEquals(18000 - enchant, level.particles.stream().filter(p -> p instanceof DustParticleOptions).count());

        // client ticks beside a lit portal
        Portals.player().setNoGravity(true);
        Portals.player().teleportTo(0.5, 64, 0.5);
        // The portal is lit two blocks east of the floating player, so client ticks over 100 ticks
        // should draw its dust particles.
        Portals.lit(Portals.player(), new BlockPos(2, 64, 0), Direction.Axis.X);
        level.particles.clear();
        Launcher.get().tick(100);
        assertTrue(level.particles.stream().anyMatch(p -> p instanceof DustParticleOptions));
    }
}
