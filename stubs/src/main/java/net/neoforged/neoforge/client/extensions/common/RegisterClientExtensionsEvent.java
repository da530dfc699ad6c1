// Stand-in of NeoForge's net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent for this project.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            if (ClientExtensionsManager.ITEM_EXTENSIONS.putIfAbsent(item, extensions) != null) throw new IllegalStateException("Duplicate client item extensions for " + item);
        }
    }
}
