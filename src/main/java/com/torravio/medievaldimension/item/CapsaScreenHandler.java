/*
 * Builds a menu of six pouch slots above the player's inventory and hotbar, backed by a container
 * whose every change is written back into the Capsa stack. The player slot at the locked inventory
 * index refuses pickup and placement, and number-key swaps aimed at it are dropped. On the server,
 * the menu stays valid only while that exact stack object remains there. The two-argument
 * constructor gives an empty, unlocked menu.
 */
package com.torravio.medievaldimension.item;

import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The Capsa screen: six scroll pouches above the player inventory. The slot
 * holding the Capsa can't be picked up, filled or swapped, and the screen
 * closes once the Capsa is no longer in it.
 */
public class CapsaScreenHandler extends AbstractContainerMenu {

    public static MenuType<CapsaScreenHandler> TYPE;

    private final SimpleContainer inventory;
    private final ItemStack capsa;
    /**
     * Holds the player inventory index of the Capsa, 40 for the off hand, or -1 when no slot is
     * locked.
     */
    private final int lockedSlot;

    public CapsaScreenHandler(int syncId, Inventory playerInventory) {
        this(syncId, playerInventory, ItemStack.EMPTY, -1);
    }

    public CapsaScreenHandler(int syncId, Inventory playerInventory, ItemStack capsa, int lockedSlot) {
        super(TYPE, syncId);
        this.capsa = capsa;
        this.lockedSlot = lockedSlot;
        this.inventory = new SimpleContainer(CapsaItem.SLOTS) {
            @Override
            public void setChanged() {
                super.setChanged();
                // Writing on each change keeps the Capsa stack in step with the screen; with no
                // Capsa, nothing is saved.
                if (!CapsaScreenHandler.this.capsa.isEmpty()) {
                    CapsaItem.store(CapsaScreenHandler.this.capsa, getItems());
                }
            }
        };

        if (!capsa.isEmpty()) {
            NonNullList<ItemStack> list = CapsaItem.contents(capsa);
            for (int i = 0; i < CapsaItem.SLOTS; i++) {
                // The pouches are filled directly into the item list, which doesn't call
                // setChanged, so loading doesn't write back.
                inventory.getItems().set(i, list.get(i));
            }
        }

        for (int i = 0; i < CapsaItem.SLOTS; i++) {
            // Menu slots 0-5 are the pouches and take only stacks that CapsaItem.accepts allows.
            addSlot(new Slot(inventory, i, 35 + i * 18, 20) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return CapsaItem.accepts(stack);
                }
            });
        }
        // Main inventory rows
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9-35 become menu slots 6-32, and hotbar indices 0-8 become
                // 33-41; the off hand has no slot here.
                addSlot(playerSlot(playerInventory, col + row * 9 + 9, 8 + col * 18, row * 18 + 51));
            }
        }
        // Hotbar
        for (int col = 0; col < 9; col++) {
            addSlot(playerSlot(playerInventory, col, 8 + col * 18, 109));
        }
    }

    private Slot playerSlot(Inventory inventory, int index, int x, int y) {
        return new Slot(inventory, index, x, y) {
            @Override
            public boolean mayPickup(Player player) {
                // getContainerSlot is the player-inventory index, which is what lockedSlot holds;
                // -1 matches no slot.
                return this.getContainerSlot() != lockedSlot && super.mayPickup(player);
            }

            @Override
            public boolean mayPlace(ItemStack stack) {
                return this.getContainerSlot() != lockedSlot && super.mayPlace(stack);
            }
        };
    }

    public static void open(Player player, ItemStack capsa, int lockedSlot) {
        // The lambda hands the same Capsa stack to the menu, so the menu edits that stack itself;
        // a custom name becomes the title.
        player.openMenu(new SimpleMenuProvider(
                (syncId, inventory, menuPlayer) -> new CapsaScreenHandler(syncId, inventory, capsa, lockedSlot),
                capsa.has(DataComponents.CUSTOM_NAME)
                        ? capsa.getHoverName()
                        : Component.translatable("container.medievaldimension.capsa")));
    }

    /** Number-key swaps with the Capsa's own slot are ignored. */
    @Override
    public void clicked(int slotIndex, int button, ClickType actionType, Player player) {
        // For a swap click, the button is the hotbar index 0-8 or 40 for the off-hand key. A swap
        // that would move the Capsa out of its own slot is therefore ignored.
        if (actionType == ClickType.SWAP && (button == lockedSlot || (lockedSlot == 40 && button == 40))) {
            return;
        }
        super.clicked(slotIndex, button, actionType, player);
    }

    @Override
    public boolean stillValid(Player player) {
        if (player.level().isClientSide) {
            return true;
        }
        // The menu closes once the Capsa in its locked slot is gone, emptied or replaced by
        // another stack object; with no lock, only the stack itself is checked.
        return !capsa.isEmpty() && capsa.is(MedievalItems.CAPSA)
                && (lockedSlot < 0 || player.getInventory().getItem(lockedSlot) == capsa);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem() || !slot.mayPickup(player)) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index < CapsaItem.SLOTS) {
            // From a pouch, items go to the player slots and fill from the end, so the hotbar
            // comes first; from the player side, only accepted items go into the pouches.
            if (!moveItemStackTo(stack, CapsaItem.SLOTS, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (!CapsaItem.accepts(stack) || !moveItemStackTo(stack, 0, CapsaItem.SLOTS, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }
}
