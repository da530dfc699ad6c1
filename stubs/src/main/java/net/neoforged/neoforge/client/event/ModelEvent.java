// Stand-in of NeoForge's net.neoforged.neoforge.client.event.ModelEvent for this project.
package net.neoforged.neoforge.client.event;

import java.util.Set;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        private final Set<ModelResourceLocation> models;

        public RegisterAdditional(Set<ModelResourceLocation> models) { this.models = models; }

        public void register(ModelResourceLocation model) {
            if (!ModelResourceLocation.STANDALONE_VARIANT.equals(model.variant())) throw new IllegalArgumentException("Side-loaded models must use the standalone variant");
            models.add(model);
        }
    }
}
