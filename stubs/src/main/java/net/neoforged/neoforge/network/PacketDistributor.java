// Stand-in of NeoForge's net.neoforged.neoforge.network.PacketDistributor for this project.
package net.neoforged.neoforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Sends payloads in-process: each is encoded to a buffer by its stream codec, decoded again and handed
 * to the other side's handler. Each connected client is a local player tied to its server player.
 */
public final class PacketDistributor {
    /** Server player of each connection, mapped to the client's own player. */
    public static final Map<ServerPlayer, Player> CONNECTIONS = new LinkedHashMap<>();
    /** The client that is sending now (the game's single local player). */
    public static Supplier<Player> localPlayer = () -> null;

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        Player client = localPlayer.get();
        ServerPlayer server = CONNECTIONS.entrySet().stream().filter(e -> e.getValue() == client)
                .map(Map.Entry::getKey).findFirst().orElseThrow(() -> new IllegalStateException("Not connected"));
        deliver(payload, server, true);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player client = CONNECTIONS.get(player);
        if (client != null) deliver(payload, client, false);
    }

    /** Sends to every player whose client sees the entity (every connected player but the entity itself, in one level). */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        for (ServerPlayer player : CONNECTIONS.keySet()) {
            if (player != entity && player.level() == entity.level()) sendToPlayer(player, payload);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, Player receiver, boolean toServer) {
        PayloadRegistrar.Entry entry = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (entry == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        IPayloadHandler handler = toServer ? entry.toServer() : entry.toClient();
        if (handler == null) throw new IllegalStateException("Payload " + payload.type().id() + " cannot go that way");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.level().registryAccess());
        entry.codec().encode(buf, payload);
        Object decoded = entry.codec().decode(buf);
        handler.handle(decoded, () -> receiver);
    }
}
