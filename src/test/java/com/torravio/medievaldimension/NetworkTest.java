package com.torravio.medievaldimension;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.client.ScrollClient;
import com.torravio.medievaldimension.item.ScrollReadingPayload;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/** J5: a payload from the client reaches the server's handler, whose answer reaches the client's. */
class NetworkTest {
    @Test
    void readingClaimTravelsToServerAndBack() {
        ServerPlayer player = TestGame.server("network").getPlayerList().getPlayers().get(0);
        PacketDistributor.sendToServer(new ScrollReadingPayload(0, true));
        assertFalse(ScrollClient.isReading(player), "the server vets the claim: no scroll in hand");

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MedievalItems.WRITTEN_SCROLL));
        PacketDistributor.sendToServer(new ScrollReadingPayload(0, true));
        assertTrue(ScrollClient.isReading(player));
    }
}
