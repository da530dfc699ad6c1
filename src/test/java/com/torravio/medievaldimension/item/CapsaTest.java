/*
 * Tests the Capsa: its menu and pouches, the locked slot that holds it, the open key, right-click
 * transfers with a carried Capsa, its fill bar, and the drop of its contents when destroyed.
 * WeaponsTest.start and use set up the player and open the menu by using the Capsa in the main
 * hand. Menu slots are addressed by index: the Capsa's own slots come first, then the player's 27
 * main slots, then the hotbar, so HOTBAR + n is hotbar slot n. Each step's click result is checked
 * through CapsaItem.contents and CapsaItem.used or through the player's inventory.
 */
package com.torravio.medievaldimension.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.standin.Launcher;
import org.lwjgl.glfw.GLFW;

/** The Capsa's menu, its pouches and locked slot, right-click transfer, its bar and its drops. */
class CapsaTest {
    /**
     * Six Capsa slots, then 27 main-inventory slots, put the hotbar at 33; for example HOTBAR + 5
     * = 38 is hotbar slot 5, and HOTBAR alone is hotbar slot 0, which holds the Capsa.
     */
    private static final int HOTBAR = 6 + 27;

    // Using the Capsa opens its menu and screen; pouches take scrolls only; its own slot is locked; shift-click moves scrolls
    @Test
    void capsaMenuKeepsScrollsAndLocksItsSlot() {
        ItemStack capsa = new ItemStack(MedievalItems.CAPSA);
        ServerPlayer player = WeaponsTest.start("capsa-menu", capsa);
        player.getInventory().setItem(5, new ItemStack(MedievalItems.SCROLL_AND_QUILL));
        player.getInventory().setItem(6, new ItemStack(Items.DIAMOND));
        WeaponsTest.use(InteractionHand.MAIN_HAND);
        AbstractContainerMenu menu = player.containerMenu;
        assertTrue(menu instanceof CapsaScreenHandler);
        // A shift-click on the scroll in hotbar slot 5 must move it into the first pouch and empty
        // the hotbar slot.
        menu.clicked(HOTBAR + 5, 0, ClickType.QUICK_MOVE, player);
        assertTrue(CapsaItem.contents(capsa).get(0).is(MedievalItems.SCROLL_AND_QUILL));
        assertTrue(player.getInventory().getItem(5).isEmpty());
        // A shift-click on the diamond must leave it where it is.
        menu.clicked(HOTBAR + 6, 0, ClickType.QUICK_MOVE, player);
        assertTrue(player.getInventory().getItem(6).is(Items.DIAMOND));
        // The diamond is picked up, then a left click on pouch slot 1 must leave it on the cursor
        // and the pouch empty.
        menu.clicked(HOTBAR + 6, 0, ClickType.PICKUP, player);
        menu.clicked(1, 0, ClickType.PICKUP, player);
        assertTrue(menu.getCarried().is(Items.DIAMOND), "a pouch refuses a diamond");
        assertTrue(CapsaItem.contents(capsa).get(1).isEmpty());
        // The diamond is put back, then clicking the Capsa's own hotbar slot must pick nothing up.
        menu.clicked(HOTBAR + 6, 0, ClickType.PICKUP, player);
        menu.clicked(HOTBAR, 0, ClickType.PICKUP, player);
        assertTrue(menu.getCarried().isEmpty(), "the Capsa's own slot cannot be picked up");
        // SWAP with button 0 tries to exchange menu slot 3 with hotbar slot 0, which must leave
        // the same Capsa stack in slot 0.
        menu.clicked(3, 0, ClickType.SWAP, player);
        assertSame(capsa, player.getInventory().getItem(0), "nor swapped with its hotbar key");
        // A shift-click on the first pouch moves the scroll back into the inventory, leaving the
        // Capsa with nothing used.
        menu.clicked(0, 0, ClickType.QUICK_MOVE, player);
        assertEquals(0, CapsaItem.used(capsa));
        assertTrue(player.getInventory().contains(new ItemStack(MedievalItems.SCROLL_AND_QUILL)));
    }

    // The open-Capsa key (B) opens no menu without a Capsa in the inventory
    @Test
    void openCapsaKeyWithoutCapsa() {
        ServerPlayer player = WeaponsTest.start("capsa-key", ItemStack.EMPTY);
        press();
        assertTrue(player.containerMenu == player.inventoryMenu, "no Capsa, no menu");
    }

    /**
     * Sends a press and a release of B through the client keyboard handler, then ticks once before
     * the caller checks the menu.
     */
    private static void press() {
        Launcher.get().minecraft.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_B, 0, GLFW.GLFW_PRESS, 0);
        Launcher.get().minecraft.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_B, 0, GLFW.GLFW_RELEASE, 0);
        Launcher.get().tick(1);
    }

    // Right-clicking with a Capsa takes a scroll in and gives it back; its bar shows the fill; a destroyed Capsa drops its contents
    @Test
    void capsaTransfersByRightClickAndDropsContents() {
        // The Capsa is the main-hand item here only to open the menu; a separate Capsa stack is
        // then put on the cursor.
        ServerPlayer player = WeaponsTest.start("capsa-transfer", new ItemStack(MedievalItems.CAPSA));
        player.getInventory().setItem(7, new ItemStack(MedievalItems.WRITTEN_SCROLL, 2));
        WeaponsTest.use(InteractionHand.MAIN_HAND);
        AbstractContainerMenu menu = player.containerMenu;
        ItemStack carried = new ItemStack(MedievalItems.CAPSA);
        menu.setCarried(carried);
        // Button 1 is a right click: clicking the two written scrolls in hotbar slot 7 with the
        // Capsa on the cursor pulls both into its first pouch.
        menu.clicked(HOTBAR + 7, 1, ClickType.PICKUP, player);
        assertTrue(player.getInventory().getItem(7).isEmpty());
        assertEquals(2, CapsaItem.contents(carried).get(0).getCount());
        assertTrue(carried.getItem().isBarVisible(carried));
        assertEquals(2, carried.getItem().getBarWidth(carried));
        // Right-clicking the empty hotbar slot 8 gives both scrolls back, after which the bar is
        // hidden.
        menu.clicked(HOTBAR + 8, 1, ClickType.PICKUP, player);
        assertEquals(2, player.getInventory().getItem(8).getCount());
        assertFalse(carried.getItem().isBarVisible(carried));
        // The roles are swapped: the Capsa goes into hotbar slot 2 and a scroll goes on the
        // cursor, and a right click on the Capsa takes the scroll in.
        player.getInventory().setItem(2, carried);
        menu.setCarried(new ItemStack(MedievalItems.SCROLL_AND_QUILL));
        menu.clicked(HOTBAR + 2, 1, ClickType.PICKUP, player);
        assertTrue(menu.getCarried().isEmpty());
        assertEquals(1, CapsaItem.used(carried));

        player.closeContainer();
        // Lava damage removes the dropped Capsa, and exactly one scroll item entity must appear
        // within five blocks.
        ItemEntity dropped = player.drop(carried, false);
        dropped.hurt(player.damageSources().lava(), 10);
        assertTrue(dropped.isRemoved());
        assertEquals(1, player.serverLevel().getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(5),
                e -> e.getItem().is(MedievalItems.SCROLL_AND_QUILL)).size());
    }
}
