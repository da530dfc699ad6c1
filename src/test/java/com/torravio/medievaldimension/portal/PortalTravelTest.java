package com.torravio.medievaldimension.portal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalBlocks;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.standin.Launcher;

/** Travel through a portal, the way back, and the links after a reload. */
class PortalTravelTest {
    private static final BlockPos HOME = new BlockPos(0, 64, 0);

    /** Stands the player in the portal at {@code p} for {@code delay} ticks (still here), then 3 more; returns where they arrive. */
    private static BlockPos travel(ServerPlayer player, BlockPos p, int delay, ResourceKey<Level> to) {
        player.teleportTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
        ResourceKey<Level> from = player.level().dimension();
        Launcher.get().tick(delay);
        assertEquals(from, player.level().dimension());
        Launcher.get().tick(3);
        assertEquals(to, player.level().dimension());
        assertTrue(player.level().getBlockState(player.blockPosition()).is(MedievalBlocks.MEDIEVAL_PORTAL));
        return player.blockPosition();
    }

    /** A portal in the medieval dimension, made by the mod's frame check. */
    private static BlockPos medievalPortal(BlockPos c) {
        ServerLevel medieval = Launcher.get().server.getLevel(MedievalWorlds.MEDIEVAL);
        PortalShape.find(medieval, Portals.frame(medieval, c, Direction.Axis.X)).orElseThrow().createPortal();
        return c;
    }

    // After the delay the player stands in a portal built in the medieval dimension; the way back leads to the first portal.
    @Test
    void travelThereAndBack() {
        TestGame.server("portal-travel");
        ServerPlayer player = Portals.player();
        Portals.lit(player, HOME, Direction.Axis.X);
        BlockPos there = travel(player, HOME, 80, MedievalWorlds.MEDIEVAL);
        assertEquals(0, there.getX(), 1);
        assertEquals(0, there.getZ());
        player.teleportTo(there.getX() + 0.5, there.getY(), there.getZ() + 1.5);
        Launcher.get().tick(301);
        assertEquals(HOME, travel(player, there, 80, Level.OVERWORLD));
    }

    // A portal within portalSearchRadius is used; a smaller radius builds a new one, and a changed delay changes the wait.
    @Test
    void searchRadiusAndDelayFromConfig() {
        TestGame.server("portal-search");
        BlockPos near = medievalPortal(new BlockPos(40, 70, 0));
        Portals.lit(Portals.player(), HOME, Direction.Axis.X);
        assertEquals(near, travel(Portals.player(), HOME, 80, MedievalWorlds.MEDIEVAL));

        TestGame.server("portal-search-small");
        medievalPortal(near);
        Portals.lit(Portals.player(), HOME, Direction.Axis.X);
        Portals.config("portalSearchRadius = 64", "portalSearchRadius = 16");
        Portals.config("portalDelayTicks = 80", "portalDelayTicks = 20");
        try {
            assertEquals(0, travel(Portals.player(), HOME, 20, MedievalWorlds.MEDIEVAL).getX(), 1);
        } finally {
            Portals.config("portalSearchRadius = 16", "portalSearchRadius = 64");
            Portals.config("portalDelayTicks = 20", "portalDelayTicks = 80");
        }
    }

    // After saving and loading the world, the stored link leads to the linked portal rather than a nearer one.
    @Test
    void linksSurviveReload() {
        MinecraftServer server = TestGame.server("portal-links");
        BlockPos linked = medievalPortal(new BlockPos(40, 70, 0));
        Portals.lit(Portals.player(), HOME, Direction.Axis.X);
        PortalLinks.get(server).link(new PortalLinks.End(Level.OVERWORLD, PortalPlacer.anchorOf(server.overworld(), HOME)),
                new PortalLinks.End(MedievalWorlds.MEDIEVAL, PortalPlacer.anchorOf(server.getLevel(MedievalWorlds.MEDIEVAL), linked)));

        TestGame.server("portal-links");
        medievalPortal(linked);
        medievalPortal(new BlockPos(4, 64, 0));
        Portals.lit(Portals.player(), HOME, Direction.Axis.X);
        assertEquals(linked, travel(Portals.player(), HOME, 80, MedievalWorlds.MEDIEVAL));
    }
}
