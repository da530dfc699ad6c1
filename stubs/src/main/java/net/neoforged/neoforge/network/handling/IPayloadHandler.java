// Stand-in of NeoForge's net.neoforged.neoforge.network.handling.IPayloadHandler for this project.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
