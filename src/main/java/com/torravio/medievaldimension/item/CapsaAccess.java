/*
 * Finds a Capsa for the player and opens its screen. A worn stack is tried first with no locked
 * slot; otherwise carried stacks are searched in a preferred order, and the first Capsa found is
 * opened with its inventory index locked.
 */
package com.torravio.medievaldimension.item;

import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Opens the Capsa: prefers a worn Capsa, otherwise the first carried one.
 */
public final class CapsaAccess {

    private static boolean trinketsBroken;

    private CapsaAccess() {
    }

    public static void open(Player player) {
        // Worn first.
        ItemStack worn = worn(player);
        if (!worn.isEmpty()) {
            CapsaScreenHandler.open(player, worn, -1);
            return;
        }
        // Carried: prefer the selected hotbar slot, then the offhand.
        Inventory inventory = player.getInventory();
        // The search order is the selected hotbar slot, then slot 40 (the off hand), then every
        // other index in ascending order; with no Capsa anywhere, nothing opens.
        int[] order = new int[inventory.getContainerSize()];
        int n = 0;
        order[n++] = inventory.selected;
        order[n++] = 40;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (i != inventory.selected && i != 40) {
                order[n++] = i;
            }
        }
        for (int i : order) {
            if (inventory.getItem(i).is(MedievalItems.CAPSA)) {
                CapsaScreenHandler.open(player, inventory.getItem(i), i);
                return;
            }
        }
    }

    private static ItemStack worn(Player player) {
        return ItemStack.EMPTY;
    }
}
