// Stand-in of NeoForge's net.neoforged.neoforge.network.handling.DirectionalPayloadHandler for this project.
package net.neoforged.neoforge.network.handling;

import net.minecraft.server.level.ServerPlayer;

/** Runs the client handler on the client and the server handler on the server. */
public record DirectionalPayloadHandler<T>(IPayloadHandler<T> clientSide, IPayloadHandler<T> serverSide)
        implements IPayloadHandler<T> {
    @Override
    public void handle(T payload, IPayloadContext context) {
        (context.player() instanceof ServerPlayer ? serverSide : clientSide).handle(payload, context);
    }
}
