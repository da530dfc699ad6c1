/*
 * Lights tuff-brick frames through Portals.frame and Portals.click, which posts a right-click
 * event. It then checks that the 2x3 interior has turned into portal blocks on the frame's axis,
 * and how much scrap is left. Each test starts its own named server world and uses its first
 * player. Config edits are undone in finally blocks, because Portals.config throws when the text
 * it replaces is not found.
 */
package com.torravio.medievaldimension.portal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.block.MedievalPortalBlock;
import com.torravio.medievaldimension.registry.MedievalBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

/** Lighting a portal with netherite scrap. */
class PortalLightingTest {
    /**
     * Checks all six interior cells: two columns along EAST (X axis) or SOUTH (Z axis) and three
     * rows up from c. It returns false at the first cell that is not a portal on that axis.
     */
    private static boolean lit(ServerLevel level, BlockPos c, Direction.Axis axis) {
        Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        for (int i = 0; i < 2; i++)
            for (int h = 0; h < 3; h++) {
                var state = level.getBlockState(c.relative(right, i).above(h));
                if (!state.is(MedievalBlocks.MEDIEVAL_PORTAL) || state.getValue(MedievalPortalBlock.AXIS) != axis) return false;
            }
        return true;
    }

    /**
     * Returns the same stack object handed to setItemInHand, and the count checks read that object
     * afterwards.
     */
    private static ItemStack hold(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    // Scrap on a frame fills it along its axis and uses one scrap.
    @Test
    void scrapLightsFrameAndIsUsed() {
        TestGame.server("portal-lighting");
        ServerPlayer player = Portals.player();
        ServerLevel level = player.serverLevel();
        // Three scrap. One successful lighting should leave two.
        ItemStack scrap = hold(player, new ItemStack(Items.NETHERITE_SCRAP, 3));
        BlockPos c = Portals.frame(level, new BlockPos(0, 64, 0), Direction.Axis.Z);
        // true means the right-click event was canceled, that is, lighting took the click.
        assertTrue(Portals.click(player, c));
        assertTrue(lit(level, c, Direction.Axis.Z));
        assertEquals(2, scrap.getCount());
    }

    // Creative and consumeNetheriteScrap=false keep the scrap.
    @Test
    void creativeOrConfigKeepsScrap() {
        TestGame.server("portal-lighting-keep");
        ServerPlayer player = Portals.player();
        ServerLevel level = player.serverLevel();
        ItemStack scrap = hold(player, new ItemStack(Items.NETHERITE_SCRAP, 3));
        // Creative mode covers the first frame. Survival with the config turned off covers the
        // second frame.
        player.setGameMode(GameType.CREATIVE);
        BlockPos a = Portals.frame(level, new BlockPos(0, 64, 0), Direction.Axis.X);
        assertTrue(Portals.click(player, a));
        assertTrue(lit(level, a, Direction.Axis.X));
        player.setGameMode(GameType.SURVIVAL);
        // The config file must contain "consumeNetheriteScrap = true" at this point, and finally
        // writes it back for later tests.
        Portals.config("consumeNetheriteScrap = true", "consumeNetheriteScrap = false");
        try {
            BlockPos b = Portals.frame(level, new BlockPos(20, 64, 0), Direction.Axis.X);
            assertTrue(Portals.click(player, b));
            assertTrue(lit(level, b, Direction.Axis.X));
        } finally {
            Portals.config("consumeNetheriteScrap = false", "consumeNetheriteScrap = true");
        }
        // Still three, so neither lighting used any scrap.
        assertEquals(3, scrap.getCount());
    }

    // Another item, an open frame or a disallowed dimension light nothing.
    @Test
    void otherItemOpenFrameOrDimensionDoNothing() {
        TestGame.server("portal-lighting-no");
        ServerPlayer player = Portals.player();
        ServerLevel level = player.serverLevel();
        hold(player, new ItemStack(Items.DIAMOND));
        BlockPos a = Portals.frame(level, new BlockPos(0, 64, 0), Direction.Axis.X);
        assertFalse(Portals.click(player, a));
        // The bottom-left interior cell stays air when the click is refused.
        assertTrue(level.getBlockState(a).isAir());

        ItemStack scrap = hold(player, new ItemStack(Items.NETHERITE_SCRAP, 3));
        BlockPos b = Portals.frame(level, new BlockPos(20, 64, 0), Direction.Axis.X);
        // Removes the top frame block over the first interior column (height 3), so the frame is
        // open.
        level.setBlockAndUpdate(b.above(3), Blocks.AIR.defaultBlockState());
        assertFalse(Portals.click(player, b));
        assertTrue(level.getBlockState(b).isAir());

        ServerLevel nether = player.server.getLevel(Level.NETHER);
        // Moves the player into the Nether at y 70 without a portal effect. The frame below is
        // then built there.
        player.changeDimension(new DimensionTransition(nether, new Vec3(0.5, 70, 0.5), Vec3.ZERO, 0, 0, DimensionTransition.DO_NOTHING));
        BlockPos c = Portals.frame(nether, new BlockPos(0, 64, 0), Direction.Axis.X);
        assertFalse(Portals.click(player, c));
        assertTrue(nether.getBlockState(c).isAir());
        // Both refused attempts since the scrap was handed over left its count at three.
        assertEquals(3, scrap.getCount());
    }
}
