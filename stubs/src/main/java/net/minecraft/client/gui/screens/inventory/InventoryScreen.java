// Stand-in of Minecraft's net.minecraft.client.gui.screens.inventory.InventoryScreen for this project.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

// Plain form: the player's own inventory menu, with no background art and no player figure.
public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(Player player) { super(player.inventoryMenu, player.getInventory(), Component.translatable("container.crafting")); }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {}
}
