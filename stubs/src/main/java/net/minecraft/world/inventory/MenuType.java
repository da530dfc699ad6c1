// Stand-in of Minecraft's net.minecraft.world.inventory.MenuType for this project.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;

public class MenuType<T extends AbstractContainerMenu> {
    /**
     * Null constructor here, not MerchantMenu::new, so MERCHANT.create throws
     * NullPointerException.
     */
    public static final MenuType<MerchantMenu> MERCHANT = Registry.register(BuiltInRegistries.MENU, ResourceLocation.withDefaultNamespace("merchant"), new MenuType<>(null, FeatureFlags.VANILLA_SET));
    private final MenuSupplier<T> constructor;

    /**
     * requiredFeatures is dropped, unlike Minecraft.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; }

    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
