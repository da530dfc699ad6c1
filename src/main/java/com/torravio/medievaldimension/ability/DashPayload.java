/*
 * Server-to-client order to move the ridden horse for a charge. It carries a horizontal unit
 * direction, a per-tick speed and a tick count, is built by NightsClothCharge.start and is handled
 * by ClientHooks.dash.
 */
package com.torravio.medievaldimension.ability;

import com.torravio.medievaldimension.MedievalDimension;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server to client: take over movement for the charge. */
public record DashPayload(float dirX, float dirZ, float speed, int ticks) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<DashPayload> ID =
            new CustomPacketPayload.Type<>(MedievalDimension.id("nights_cloth_dash"));
    /**
     * Fields are written in record order: three 4-byte floats, then ticks as a VarInt. Decoding
     * follows the same order to feed the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DashPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, DashPayload::dirX,
                    ByteBufCodecs.FLOAT, DashPayload::dirZ,
                    ByteBufCodecs.FLOAT, DashPayload::speed,
                    ByteBufCodecs.VAR_INT, DashPayload::ticks,
                    DashPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
