/*
 * Declares every custom packet the mod sends and routes each one to its handler. Four go from
 * client to server, one from server to client, and one runs in both directions with a separate
 * handler for each side. Server-bound handlers cast the context player to ServerPlayer, relying on
 * those packets arriving on the server. It is called through the mod-bus listener that the mod
 * constructor adds.
 */
package com.torravio.medievaldimension;

import com.torravio.medievaldimension.ability.ChargeInputPayload;
import com.torravio.medievaldimension.ability.DashPayload;
import com.torravio.medievaldimension.ability.NightsClothCharge;
import com.torravio.medievaldimension.client.ClientHooks;
import com.torravio.medievaldimension.client.ScrollClient;
import com.torravio.medievaldimension.item.CapsaAccess;
import com.torravio.medievaldimension.item.OpenCapsaPayload;
import com.torravio.medievaldimension.item.ScrollContent;
import com.torravio.medievaldimension.item.ScrollEditPayload;
import com.torravio.medievaldimension.item.ScrollReading;
import com.torravio.medievaldimension.item.ScrollReadingPayload;
import com.torravio.medievaldimension.item.SelectCapsaPayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.DirectionalPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Payload registration for The Medieval Dimension. Called once from the mod bus. */
public final class Network {
    private Network() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // The version string "1" and optional() apply to every payload below. optional() lets a
        // connection go ahead when the other side has not registered these payloads.
        PayloadRegistrar r = event.registrar("1").optional();
        r.playToServer(ChargeInputPayload.ID, ChargeInputPayload.CODEC,
                (p, ctx) -> NightsClothCharge.input((ServerPlayer) ctx.player(), p.holding()));
        r.playToClient(DashPayload.ID, DashPayload.CODEC,
                (p, ctx) -> ClientHooks.dash(p));
        r.playToServer(SelectCapsaPayload.ID, SelectCapsaPayload.CODEC,
                (p, ctx) -> SelectCapsaPayload.handle((ServerPlayer) ctx.player(), p));
        r.playToServer(OpenCapsaPayload.ID, OpenCapsaPayload.CODEC,
                (p, ctx) -> CapsaAccess.open((ServerPlayer) ctx.player()));
        r.playToServer(ScrollEditPayload.ID, ScrollEditPayload.CODEC,
                (p, ctx) -> ScrollContent.handleEdit((ServerPlayer) ctx.player(), p));
        // DirectionalPayloadHandler takes the client-side handler first and the server-side one
        // second. A copy arriving on the client goes to ScrollClient, and one arriving on the
        // server goes to ScrollReading.
        r.playBidirectional(ScrollReadingPayload.ID, ScrollReadingPayload.CODEC,
                new DirectionalPayloadHandler<>(
                        (p, ctx) -> ScrollClient.reading(p),
                        (p, ctx) -> ScrollReading.fromClient((ServerPlayer) ctx.player(), p)));
    }
}
