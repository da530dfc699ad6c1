/*
 * Carries no data: the unit codec writes nothing and decodes every message to one shared instance,
 * so the arrival of a packet of this type is itself the request.
 */
package com.torravio.medievaldimension.item;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Empty payload asking to open the Capsa.
 */
public record OpenCapsaPayload() implements CustomPacketPayload {
    public static final Type<OpenCapsaPayload> ID =
            new Type<>(com.torravio.medievaldimension.MedievalDimension.id("open_capsa"));
    public static final StreamCodec<ByteBuf, OpenCapsaPayload> CODEC =
            StreamCodec.unit(new OpenCapsaPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
