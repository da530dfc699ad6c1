/*
 * A network payload that carries an entity id and a reading flag. It uses a two-field stream codec
 * that reads and writes the fields in declaration order.
 */
package com.torravio.medievaldimension.item;

import com.torravio.medievaldimension.MedievalDimension;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Whether the entity with the given id is currently reading a scroll. */
public record ScrollReadingPayload(int entityId, boolean reading) implements CustomPacketPayload {
    /**
     * This is the payload type key, built from the mod's "scroll_reading" id; type() returns it so
     * the payload can be matched to its handler.
     */
    public static final Type<ScrollReadingPayload> ID =
            new Type<>(MedievalDimension.id("scroll_reading"));

    /**
     * The entity id is written as a VarInt and the flag as a boolean. composite decodes the fields
     * in this order and passes them to the record constructor, so the pair order must match the
     * constructor parameters.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ScrollReadingPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, ScrollReadingPayload::entityId,
                    ByteBufCodecs.BOOL, ScrollReadingPayload::reading,
                    ScrollReadingPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
