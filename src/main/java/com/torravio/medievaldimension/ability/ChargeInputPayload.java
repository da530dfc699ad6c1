/*
 * Carries one boolean from client to server telling whether the rider is holding use;
 * NightsClothCharge stores it and its server tick acts on it.
 */
package com.torravio.medievaldimension.ability;

import com.torravio.medievaldimension.MedievalDimension;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client to server: holding/releasing use while riding. */
public record ChargeInputPayload(boolean holding) implements CustomPacketPayload {
    /**
     * The id medievaldimension:nights_cloth_charge names this payload on the wire.
     */
    public static final CustomPacketPayload.Type<ChargeInputPayload> ID =
            new CustomPacketPayload.Type<>(MedievalDimension.id("nights_cloth_charge"));
    /**
     * Encoded as a single BOOL and read back through the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ChargeInputPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.BOOL, ChargeInputPayload::holding, ChargeInputPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
