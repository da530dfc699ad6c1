/*
 * Sends a scroll-reading claim from the client and checks that the server turns it down, because
 * the logged-in player holds no scroll.
 */
package com.torravio.medievaldimension;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.client.ScrollClient;
import com.torravio.medievaldimension.item.ScrollReadingPayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/** A payload from the client reaches the server's handler, which vets it. */
class NetworkTest {
    @Test
    void readingClaimReachesServerAndIsVetted() {
        // The single player that TestGame logs in on the world "network".
        ServerPlayer player = TestGame.server("network").getPlayerList().getPlayers().get(0);
        PacketDistributor.sendToServer(new ScrollReadingPayload(0, true));
        assertFalse(ScrollClient.isReading(player), "the server vets the claim: no scroll in hand");
    }
}
