package com.torravio.medievaldimension.item;

import com.torravio.medievaldimension.registry.MedievalItems;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

/**
 * Tracks which players are reading a scroll. The client reports its own reading state; the server
 * checks it against what the player holds and tells the player and everyone tracking them.
 */
public final class ScrollReading {
    private ScrollReading() {}

    /**
     * Server-side set of the players currently shown as reading.
     */
    private static final Set<UUID> READING = new HashSet<>();

    public static void register() {
        var bus = net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
        // Every server tick re-checks each reader's hands.
        bus.addListener((net.neoforged.neoforge.event.tick.ServerTickEvent.Post e) -> tick(e.getServer()
                ));
        bus.addListener((net.neoforged.neoforge.event.entity.player.PlayerEvent.StartTracking e) -> {
            // tell a new viewer that this player is reading
            if (e.getTarget() instanceof ServerPlayer p && READING.contains(p.getUUID())
                    && e.getEntity() instanceof ServerPlayer viewer) {
                // Only the new viewer is told, and only when the target is already reading.
                net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(
                        viewer, new ScrollReadingPayload(p.getId(), true));
            }
        });
        // Removed on logout without a broadcast.
        bus.addListener((net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent e) -> READING.remove(e.getEntity().getUUID()
                ));
    }

    /** Client says "I'm reading" / "I stopped": a claim, vetted against the holding. */
    public static void fromClient(ServerPlayer player, ScrollReadingPayload payload) {
        set(player, payload.reading() && holdsScroll(player));
    }

    /** Holding = in main or off hand. */
    public static boolean holdsScroll(Player player) {
        return isScroll(player.getMainHandItem().getItem()) || isScroll(player.getOffhandItem().getItem());
    }

    private static boolean isScroll(Item item) {
        return item == MedievalItems.SCROLL_AND_QUILL || item == MedievalItems.WRITTEN_SCROLL;
    }

    private static void set(ServerPlayer player, boolean reading) {
        // add and remove return true only on a real change, so repeated claims send nothing.
        boolean changed = reading ? READING.add(player.getUUID()) : READING.remove(player.getUUID());
        if (!changed) return; // only broadcast real changes
        var update = new ScrollReadingPayload(player.getId(), reading);
        // The tracking send does not include the entity itself, so the player is told separately.
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player, update);
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntity(player, update);
    }

    private static void tick(net.minecraft.server.MinecraftServer server) {
        if (READING.isEmpty()) return;
        // This iterates over a copy because set() and remove() change READING during the loop.
        for (UUID id : Set.copyOf(READING)) {
            ServerPlayer player = server.getPlayerList().getPlayer(id);
            if (player == null) READING.remove(id); // player is no longer online
            else if (!holdsScroll(player)) set(player, false);
        }
    }
}
