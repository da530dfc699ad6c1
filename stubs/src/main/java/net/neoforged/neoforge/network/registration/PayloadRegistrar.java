// Stand-in of NeoForge's net.neoforged.neoforge.network.registration.PayloadRegistrar for this project.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Registers payload types with their codec and the handler of each receiving side. */
public class PayloadRegistrar {
    /** What a payload type needs to travel: its codec and its handlers on each side. */
    public record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                       IPayloadHandler<T> toServer, IPayloadHandler<T> toClient) {}

    public static final Map<ResourceLocation, Entry<?>> PAYLOADS = new HashMap<>();

    /**
     * Only shows up in the duplicate-registration message here, whereas NeoForge checks payload
     * versions against the other side when connecting.
     */
    private final String version;
    private boolean optional;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    /**
     * The flag only shows up in that message too; in NeoForge, an optional payload lets a
     * connection go ahead when the other side lacks it.
     */
    public PayloadRegistrar optional() {
        this.optional = true;
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, new Entry<>(codec, handler, null));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, new Entry<>(codec, null, handler));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, new Entry<>(codec, handler, handler));
    }

    private PayloadRegistrar add(CustomPacketPayload.Type<?> type, Entry<?> entry) {
        if (PAYLOADS.putIfAbsent(type.id(), entry) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice (channel " + version + ", optional " + optional + ")");
        }
        return this;
    }
}
