// Stand-in of NeoForge's net.neoforged.fml.event.lifecycle.FMLClientSetupEvent for this project.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        // Runs at once; NeoForge queues it.
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
