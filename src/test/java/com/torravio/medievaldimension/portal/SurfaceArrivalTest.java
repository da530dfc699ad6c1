/*
 * Sets up a stone floor at y 59 and a roof at y 62 over the 5x5 area around x 0, z 0 in the
 * medieval dimension. The player is dropped between them at feet height 60, and their height is
 * read one tick later. An enclosed arrival is lifted to 63, on top of the roof. A portal block
 * inside the area, a gap in the roof, or forceSurfaceArrival=false each leave the player at 60.
 */
package com.torravio.medievaldimension.portal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalBlocks;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.standin.Launcher;

/** Surface arrival in the medieval dimension. */
class SurfaceArrivalTest {
    /** Puts the player in the medieval dimension at feet height 60, not by a portal, and returns their height a tick later. */
    private static double arrive(ServerPlayer player) {
        // The detour through the overworld means each call enters the medieval dimension from
        // another dimension, even when the player is already there.
        ServerLevel overworld = player.server.overworld(), medieval = player.server.getLevel(MedievalWorlds.MEDIEVAL);
        player.changeDimension(new DimensionTransition(overworld, new Vec3(0.5, 100, 0.5), Vec3.ZERO, 0, 0, DimensionTransition.DO_NOTHING));
        Launcher.get().tick(1);
        player.changeDimension(new DimensionTransition(medieval, new Vec3(0.5, 60, 0.5), Vec3.ZERO, 0, 0, DimensionTransition.DO_NOTHING));
        Launcher.get().tick(1);
        return player.getY();
    }

    // An underground arrival is lifted onto the roof; not with a portal near, open sky near, or forceSurfaceArrival=false.
    @Test
    void undergroundArrivalIsLifted() {
        TestGame.server("surface-arrival");
        ServerPlayer player = Portals.player();
        ServerLevel medieval = player.server.getLevel(MedievalWorlds.MEDIEVAL);
        // Covers x and z from −2 to 2 and y from 59 to 62. Only layers 59 and 62 become stone,
        // which leaves two air blocks at 60 and 61.
        for (BlockPos p : BlockPos.betweenClosed(-2, 59, -2, 2, 62, 2))
            if (p.getY() == 59 || p.getY() == 62) medieval.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState());
        // 63 is the block just above the roof at y 62.
        assertEquals(63, arrive(player));

        // The portal block sits at a corner inside the enclosure, and it is removed again so the
        // next case starts from the same enclosure.
        medieval.setBlockAndUpdate(new BlockPos(2, 60, 2), MedievalBlocks.MEDIEVAL_PORTAL.defaultBlockState());
        assertEquals(60, arrive(player));
        medieval.setBlockAndUpdate(new BlockPos(2, 60, 2), Blocks.AIR.defaultBlockState());

        // Opening one roof block at a corner gives open sky near the arrival point.
        medieval.setBlockAndUpdate(new BlockPos(-2, 62, 2), Blocks.AIR.defaultBlockState());
        assertEquals(60, arrive(player));
        medieval.setBlockAndUpdate(new BlockPos(-2, 62, 2), Blocks.STONE.defaultBlockState());

        // The file must contain "forceSurfaceArrival = true". The final check of 63 shows the
        // restore in finally took effect.
        Portals.config("forceSurfaceArrival = true", "forceSurfaceArrival = false");
        try {
            assertEquals(60, arrive(player));
        } finally {
            Portals.config("forceSurfaceArrival = false", "forceSurfaceArrival = true");
        }
        assertEquals(63, arrive(player));
    }
}
