/*
 * Starts the mod in two ways and checks each start. The first test runs Launcher in a child JVM in
 * SERVER mode, with the argument 5, and looks for a clean exit and the mod's greeting in its
 * output. The second test boots in-process through TestGame and then checks several things: the
 * block registry, the attribute table, the spawn-placement table and client-to-server sending;
 * that lighting a portal leaves the portal block in place; and that the client has a renderer for
 * the knight.
 */
package com.torravio.medievaldimension;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.item.ScrollReadingPayload;
import com.torravio.medievaldimension.portal.Portals;
import com.torravio.medievaldimension.registry.MedievalBlocks;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.SpawnPlacements;
import net.neoforged.fml.standin.Launcher;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.network.PacketDistributor;

/** The mod starts through the launcher as the game starts it. */
class MedievalDimensionTest {
    @Test
    void serverStartLogsAndTicks() throws Exception {
        // The agent path is read from the standin.agent system property and is passed with the
        // SERVER option.
        String agent = System.getProperty("standin.agent", "");
        // Uses the current JVM's own executable, falling back to java on the path, with the same
        // classpath and working in target. Errors are merged into the output, so the failure
        // message shows everything.
        Process p = new ProcessBuilder(List.of(ProcessHandle.current().info().command().orElse("java"),
                "-javaagent:" + agent + "=SERVER", "-cp", System.getProperty("java.class.path"),
                "net.neoforged.fml.standin.Launcher", "SERVER", "5"))
                .directory(new java.io.File("target")).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so the child never stalls on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        assertTrue(out.contains("The Medieval Dimension awaits."), out);
    }

    // The events posted on the mod bus and on the game bus reach the constructor's listeners; on the client, MedievalDimensionClient.init's too.
    @Test
    void listenersHearTheirBuses() {
        // Boots the client with its integrated server on the world "start" and logs one player in,
        // so the mod's listeners on both buses have run.
        TestGame.server("start");
        assertTrue(BuiltInRegistries.BLOCK.containsKey(MedievalDimension.id("medieval_portal")));
        assertTrue(CommonHooks.getAttributesView().containsKey(MedievalEntities.KNIGHT));
        assertTrue(SpawnPlacements.data().containsKey(MedievalEntities.SANDWORM));
        // Sending needs the payload type to be registered on the client, so not throwing shows the
        // registration listener ran.
        assertDoesNotThrow(() -> PacketDistributor.sendToServer(new ScrollReadingPayload(0, false)));

        ServerPlayer player = Portals.player();
        // Portals.lit returns the position that must hold the portal block after a portal is lit
        // at (0, 64, 0) along X.
        BlockPos c = Portals.lit(player, new BlockPos(0, 64, 0), Direction.Axis.X);
        assertTrue(player.serverLevel().getBlockState(c).is(MedievalBlocks.MEDIEVAL_PORTAL));

        // The client that TestGame booted must have a renderer for the knight.
        Minecraft mc = Launcher.get().minecraft;
        assertTrue(mc.getEntityRenderDispatcher().getRenderers().containsKey(MedievalEntities.KNIGHT));
    }
}
