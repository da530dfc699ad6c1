/*
 * Drives the Capsa screen from the client with simulated keys, mouse moves, clicks and scrolls,
 * and reads back the recorded GUI draw calls and played sounds. draw renders one frame and returns
 * its calls, and find picks the first call of an operation, optionally for one item id. Positions
 * are checked relative to the background blit, which is expected centred on a 480 by 270 GUI.
 * Scrolling over a Capsa must move its selected pouch on the client copy and on the server stack,
 * with one sound per move. An empty Capsa must keep its selection.
 */
package com.torravio.medievaldimension.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.item.CapsaItem;
import com.torravio.medievaldimension.item.CapsaScreenHandler;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.standin.Launcher;

class CapsaScreenTest {
    private static List<GuiGraphics.Call> draw(Minecraft mc) {
        mc.gameRenderer.render(DeltaTracker.ZERO, false);
        return mc.gameRenderer.lastGui().calls();
    }

    private static GuiGraphics.Call find(List<GuiGraphics.Call> calls, String op, Object what) {
        // A null what matches any call of that operation; returns null when nothing matches.
        return calls.stream().filter(c -> c.op().equals(op) && (what == null || what.equals(c.what()))).findFirst().orElse(null);
    }

    /**
     * Item draw calls are matched by the item's registry key.
     */
    private static Object id(Item item) { return BuiltInRegistries.ITEM.getKey(item); }

    // Key B opens CapsaScreen with the menu's slots, the Capsa's own locked; the wheel over the Capsa picks the next filled pouch on both sides, here and in the inventory screen (key E); its tooltip shows the pouches.
    @Test
    void keyOpensScreenWheelSelectsTooltipShows() {
        ServerPlayer sp = TestGame.server("capsa-screen").getPlayerList().getPlayers().get(0);
        Launcher game = Launcher.get();
        Minecraft mc = game.minecraft;
        ItemStack capsa = new ItemStack(MedievalItems.CAPSA);
        // Pouches 1 and 3 hold scrolls and pouches 0, 2, 4 and 5 are empty, so wheel steps can
        // only land on 1 or 3.
        CapsaItem.store(capsa, List.of(ItemStack.EMPTY, new ItemStack(MedievalItems.WRITTEN_SCROLL), ItemStack.EMPTY,
                new ItemStack(MedievalItems.SCROLL_AND_QUILL), ItemStack.EMPTY, ItemStack.EMPTY));
        // The filled Capsa goes in hotbar slot 2 and an empty one in slot 3.
        sp.getInventory().setItem(2, capsa);
        sp.getInventory().setItem(3, new ItemStack(MedievalItems.CAPSA));
        game.tick(1);
        // B is pressed and released, then a tick lets the server open the menu.
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_B, 0, GLFW.GLFW_PRESS, 0);
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_B, 0, GLFW.GLFW_RELEASE, 0);
        game.tick(1);
        assertInstanceOf(CapsaScreenHandler.class, sp.containerMenu);
        assertInstanceOf(CapsaScreen.class, mc.screen);

        List<GuiGraphics.Call> calls = draw(mc);
        GuiGraphics.Call bg = find(calls, "blit", null);
        // The 176 by 133 background is centred: x is (480 - 176) / 2 = 152 and y is (270 - 133) /
        // 2 = 68.
        assertEquals(List.of(176, 133, (480 - 176) / 2, (270 - 133) / 2), List.of(bg.width(), bg.height(), bg.x(), bg.y()));
        int left = bg.x(), top = bg.y();
        GuiGraphics.Call pouch = find(calls, "item", id(MedievalItems.WRITTEN_SCROLL)), held = find(calls, "item", id(MedievalItems.CAPSA));
        // Pouch 1 is drawn one 18-pixel cell right of pouch 0, at left + 35 + 18.
        assertEquals(List.of(left + 35 + 18, top + 20), List.of(pouch.x(), pouch.y()));
        // The held Capsa is hotbar slot 2, so it sits at left + 8 + 2 × 18 = left + 44, on the
        // hotbar row at top + 109.
        assertEquals(List.of(left + 8 + 36, top + 109), List.of(held.x(), held.y()));

        int sounds = mc.getSoundManager().played().size();
        // Adding 8 puts the pointer in the middle of the 16-pixel item.
        mc.mouseHandler.onMove(0, held.x() + 8, held.y() + 8);
        mc.mouseHandler.onPress(0, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        mc.mouseHandler.onPress(0, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
        game.tick(1);
        // Clicking the Capsa's own slot must leave the same stack instance on the server and
        // nothing carried on the client.
        assertSame(capsa, sp.getInventory().getItem(2), "the Capsa's own slot is locked");
        assertTrue(mc.player.containerMenu.getCarried().isEmpty() && mc.player.getInventory().getItem(2).is(MedievalItems.CAPSA));
        draw(mc);
        // One step down must select pouch 1, and the server stack must show it without any tick in
        // between.
        mc.mouseHandler.onScroll(0, 0, -1);
        assertEquals(1, CapsaItem.selected(mc.player.getInventory().getItem(2)));
        assertEquals(1, CapsaItem.selected(capsa), "the server's Capsa follows");
        // Down and then up goes 1 → 3 → 1, so the selection ends at 1 after three moves.
        mc.mouseHandler.onScroll(0, 0, -1);
        mc.mouseHandler.onScroll(0, 0, 1);
        game.tick(1);
        assertEquals(1, CapsaItem.selected(capsa));
        // Three wheel moves so far give exactly three new sounds.
        assertEquals(sounds + 3, mc.getSoundManager().played().size());

        calls = draw(mc);
        // Only calls from the tooltip onward are kept, so the sprite, outline and quill found
        // belong to the tooltip and not to the slots.
        calls = calls.subList(calls.indexOf(find(calls, "tooltip", null)), calls.size());
        GuiGraphics.Call grid = calls.stream().filter(c -> c.op().equals("sprite")).findFirst().orElseThrow();
        GuiGraphics.Call outline = find(calls, "outline", null), quill = find(calls, "item", id(MedievalItems.SCROLL_AND_QUILL));
        // The 56 by 42 grid holds three pouches per row. The outline at x + 19 is one 18-pixel
        // cell right of x + 1, which marks pouch 1.
        assertEquals(List.of(56, 42, grid.x() + 19, grid.y() + 1), List.of(grid.width(), grid.height(), outline.x(), outline.y()), "pouch 1 marked");
        // Pouch 3 is drawn at x + 2, y + 22, 20 pixels below the first row.
        assertEquals(List.of(grid.x() + 2, grid.y() + 22), List.of(quill.x(), quill.y()), "pouch 3 starts the second row");

        // Adding 26 is 18 pixels right of the earlier +8, which puts the pointer over hotbar slot
        // 3 and the empty Capsa.
        mc.mouseHandler.onMove(0, held.x() + 26, held.y() + 8);
        draw(mc);
        mc.mouseHandler.onScroll(0, 0, -1);
        assertEquals(0, CapsaItem.selected(mc.player.getInventory().getItem(3)), "an empty Capsa keeps its pick");
        // The failed move must play no sound.
        assertEquals(sounds + 3, mc.getSoundManager().played().size());

        // Escape closes the Capsa screen before E opens the player inventory.
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_ESCAPE, 0, GLFW.GLFW_PRESS, 0);
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_E, 0, GLFW.GLFW_PRESS, 0);
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_E, 0, GLFW.GLFW_RELEASE, 0);
        game.tick(1);
        assertInstanceOf(InventoryScreen.class, mc.screen);
        GuiGraphics.Call own = find(draw(mc), "item", id(MedievalItems.CAPSA));
        mc.mouseHandler.onMove(0, own.x() + 8, own.y() + 8);
        draw(mc);
        // From pouch 1, one step down reaches pouch 3 in the inventory screen as well.
        mc.mouseHandler.onScroll(0, 0, -1);
        assertEquals(3, CapsaItem.selected(mc.player.getInventory().getItem(2)));
        assertEquals(3, CapsaItem.selected(capsa), "in your own inventory too");
    }
}
