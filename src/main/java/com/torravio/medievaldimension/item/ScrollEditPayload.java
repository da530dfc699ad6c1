/*
 * Carries a scroll editor commit from client to server, where ScrollContent.handleEdit checks the
 * slot and the item, cleans both strings and then saves the text or signs the scroll. The codec
 * writes the slot, text, sign flag and title in that order and caps the strings at
 * ScrollContent.MAX_TEXT and MAX_TITLE characters, so longer strings fail to encode or decode.
 */
package com.torravio.medievaldimension.item;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client → server: the scroll editor screen's commit. {@code sign} = sign it with {@code title}. */
public record ScrollEditPayload(int slot, String text, boolean sign, String title) implements CustomPacketPayload {
    public static final Type<ScrollEditPayload> ID =
            new Type<>(com.torravio.medievaldimension.MedievalDimension.id("scroll_edit"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ScrollEditPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, ScrollEditPayload::slot,
                    ByteBufCodecs.stringUtf8(ScrollContent.MAX_TEXT), ScrollEditPayload::text,
                    ByteBufCodecs.BOOL, ScrollEditPayload::sign,
                    ByteBufCodecs.stringUtf8(ScrollContent.MAX_TITLE), ScrollEditPayload::title,
                    ScrollEditPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
