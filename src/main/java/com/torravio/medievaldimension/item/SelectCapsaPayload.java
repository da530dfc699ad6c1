/*
 * Carries a slot index and a selection index from the client to the server. handle looks up the
 * sender's currently open container and checks that the slot index is in range. It forwards the
 * selection to CapsaItem.select only when the stack in that slot is a CapsaItem.
 */
package com.torravio.medievaldimension.item;

import com.torravio.medievaldimension.MedievalDimension;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/** Client -> server: select an entry of the Capsa in a slot of the open container. */
public record SelectCapsaPayload(int slotId, int selected) implements CustomPacketPayload {
    public static final Type<SelectCapsaPayload> ID =
            new Type<>(MedievalDimension.id("select_capsa"));

    /**
     * Both fields are VarInts, decoded slotId first and then selected. The codec works on a plain
     * ByteBuf because the payload carries no registry-dependent data.
     */
    public static final StreamCodec<ByteBuf, SelectCapsaPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, SelectCapsaPayload::slotId,
                    ByteBufCodecs.VAR_INT, SelectCapsaPayload::selected,
                    SelectCapsaPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }

    /** Applies the pick to the Capsa in the sender's open container. */
    public static void handle(ServerPlayer player, SelectCapsaPayload payload) {
        AbstractContainerMenu handler = player.containerMenu;
        // Indexes outside the menu's slot list are dropped silently before getSlot is called. For
        // example, with 46 slots, ids 0 to 45 pass and both -1 and 46 return early.
        if (payload.slotId() < 0 || payload.slotId() >= handler.slots.size()) return;
        ItemStack stack = handler.getSlot(payload.slotId()).getItem();
        // Any other item in the slot is ignored, so a slot id that no longer points at a Capsa
        // changes nothing.
        if (stack.getItem() instanceof CapsaItem) {
            CapsaItem.select(stack, payload.selected());
        }
    }
}
