// Stand-in of NeoForge's net.neoforged.neoforge.client.extensions.common.ClientExtensionsManager for this project.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;

public final class ClientExtensionsManager {
    static final Map<Item, IClientItemExtensions> ITEM_EXTENSIONS = new HashMap<>();

    private ClientExtensionsManager() {
    }
}
