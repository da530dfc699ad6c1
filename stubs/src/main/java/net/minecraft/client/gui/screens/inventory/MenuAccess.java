// Stand-in of Minecraft's net.minecraft.client.gui.screens.inventory.MenuAccess for this project.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuAccess<T extends AbstractContainerMenu> {
    T getMenu();
}
