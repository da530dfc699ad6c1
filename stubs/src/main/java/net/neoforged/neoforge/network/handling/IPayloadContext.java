// Stand-in of NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext for this project.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sending server player on the server, the local player on the client. */
    Player player();

    default void enqueueWork(Runnable work) {
        work.run();
    }
}
