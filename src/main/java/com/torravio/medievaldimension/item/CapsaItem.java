/*
 * Stores up to six scroll stacks in the item's container component and tracks a selected pouch in
 * the SELECTED component. Every read goes through contents, which copies the component into a
 * fresh list, and every change is written back with store, so editing a list has no effect until
 * it is stored. insert and removeLast are the shared paths behind the two bundle-style click
 * overrides, use opens CapsaScreenHandler, and the tooltip, bar and destroyed-drop hooks all read
 * contents.
 */
package com.torravio.medievaldimension.item;

import com.torravio.medievaldimension.registry.MedievalItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;

/**
 * The Capsa: six pouches that hold Scroll and Quills and written scrolls.
 * One pouch is "selected". Using the Capsa opens its screen; right-clicking
 * it in an inventory moves scrolls in and out, bundle-style.
 */
public class CapsaItem extends Item {

    public static final int SLOTS = 6;

    /** Which pouch is selected (0-5). */
    public static DataComponentType<Integer> SELECTED;

    public CapsaItem(Item.Properties settings) {
        super(settings);
    }

    public static int selected(ItemStack capsa) {
        // A stack without the component counts pouch 0 as selected.
        return capsa.getOrDefault(SELECTED, 0);
    }

    public static void select(ItemStack capsa, int index) {
        // The index is clamped to 0-5, so select(capsa, 7) stores 5 and select(capsa, -1) stores
        // 0.
        capsa.set(SELECTED, Math.max(0, Math.min(SLOTS - 1, index)));
    }

    /** The next pouch holding a scroll, stepping from the selected one. */
    public static int nextFilled(ItemStack capsa, int step) {
        NonNullList<ItemStack> list = contents(capsa);
        int at = selected(capsa);
        for (int i = 1; i <= SLOTS; i++) {
            // floorMod keeps negative steps in range: from pouch 0 with step -1 the checks run 5,
            // 4, 3, 2, 1, then 0 itself. If every pouch is empty, the current index comes back
            // unchanged.
            int j = Math.floorMod(at + step * i, SLOTS);
            if (!list.get(j).isEmpty()) {
                return j;
            }
        }
        return at;
    }

    public static int used(ItemStack capsa) {
        return (int) contents(capsa).stream().filter(s -> !s.isEmpty()).count();
    }

    public static boolean accepts(ItemStack stack) {
        return stack.is(MedievalItems.SCROLL_AND_QUILL)
                || stack.is(MedievalItems.WRITTEN_SCROLL);
    }

    public static NonNullList<ItemStack> contents(ItemStack capsa) {
        NonNullList<ItemStack> list = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
        // A missing component leaves all six pouches empty; the list is new on each call.
        capsa.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(list);
        return list;
    }

    public static void store(ItemStack capsa, List<ItemStack> list) {
        capsa.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(list));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        if (!world.isClientSide) {
            // Only the server opens the menu, locking the hand's inventory index: the selected
            // hotbar slot, or 40 for the off hand.
            CapsaScreenHandler.open(user, stack,
                    hand == InteractionHand.MAIN_HAND ? user.getInventory().selected : 40);
        }
        user.playSound(SoundEvents.ARMOR_EQUIP_LEATHER.value(), 0.8F, 1.2F);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    /** Moves accepted scrolls from the given stack into the Capsa; returns how many. */
    private static int insert(ItemStack capsa, ItemStack scroll) {
        if (!accepts(scroll)) {
            return 0;
        }
        NonNullList<ItemStack> list = contents(capsa);
        int moved = 0;
        // The first pass tops up pouches holding the same item and components, each to its own max
        // stack size. The scroll stack is shrunk in place, so callers see what is left over.
        for (int i = 0; i < SLOTS && !scroll.isEmpty(); i++) {
            ItemStack in = list.get(i);
            if (!in.isEmpty() && ItemStack.isSameItemSameComponents(in, scroll)) {
                int n = Math.min(scroll.getCount(), in.getMaxStackSize() - in.getCount());
                in.grow(n);
                scroll.shrink(n);
                moved += n;
            }
        }
        // The second pass puts the whole remainder into the first empty pouch, after which the
        // count is 0 and the loop stops. Example: with a matching pouch at 14 of 16 and 5
        // incoming, 2 top it up and 3 go into a new pouch.
        for (int i = 0; i < SLOTS && !scroll.isEmpty(); i++) {
            if (list.get(i).isEmpty()) {
                list.set(i, scroll.copy());
                moved += scroll.getCount();
                scroll.setCount(0);
            }
        }
        if (moved > 0) {
            store(capsa, list);
        }
        return moved;
    }

    /** Takes out the selected pouch, else the last filled. */
    private static ItemStack removeLast(ItemStack capsa) {
        NonNullList<ItemStack> list = contents(capsa);
        int sel = selected(capsa);
        if (!list.get(sel).isEmpty()) {
            ItemStack out = list.get(sel);
            list.set(sel, ItemStack.EMPTY);
            store(capsa, list);
            // This runs after store, so nextFilled sees the emptied pouch and selects the previous
            // filled one, stepping backwards.
            select(capsa, nextFilled(capsa, -1));
            return out;
        }
        // With the selected pouch empty, the highest-numbered filled pouch is taken and the
        // selection is left alone.
        for (int i = SLOTS - 1; i >= 0; i--) {
            if (!list.get(i).isEmpty()) {
                ItemStack out = list.get(i);
                list.set(i, ItemStack.EMPTY);
                store(capsa, list);
                return out;
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public boolean overrideStackedOnOther(ItemStack capsa, Slot slot, ClickAction clickType, Player player) {
        // Only a right-click with the Capsa on the cursor onto a slot is handled; any other click
        // keeps the vanilla behaviour.
        if (clickType != ClickAction.SECONDARY) {
            return false;
        }
        ItemStack there = slot.getItem();
        if (there.isEmpty()) {
            ItemStack out = removeLast(capsa);
            if (!out.isEmpty()) {
                // Whatever the slot won't take goes back into the Capsa.
                ItemStack rest = slot.safeInsert(out);
                if (!rest.isEmpty()) {
                    insert(capsa, rest);
                }
                player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.8F);
            }
        } else if (accepts(there) && slot.mayPickup(player)) {
            // Takes the slot's whole stack; the part that insert couldn't fit is put back in the
            // slot.
            ItemStack taken = slot.safeTake(there.getCount(), there.getMaxStackSize(), player);
            insert(capsa, taken);
            if (!taken.isEmpty()) {
                slot.safeInsert(taken);
            }
            player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.8F);
        }
        // Returning true even when nothing moved stops vanilla handling of every right-click here.
        return true;
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack capsa, ItemStack cursor, Slot slot,
                                            ClickAction clickType, Player player, SlotAccess cursorReference) {
        if (clickType != ClickAction.SECONDARY || !slot.allowModification(player)) {
            return false;
        }
        if (cursor.isEmpty()) {
            ItemStack out = removeLast(capsa);
            // An empty Capsa returns false, so the vanilla right-click on the slot runs.
            if (out.isEmpty()) {
                return false;
            }
            cursorReference.set(out);
            player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.8F);
            return true;
        }
        if (!accepts(cursor)) {
            return false;
        }
        // insert shrinks the cursor stack directly, leaving any overflow on the cursor.
        if (insert(capsa, cursor) > 0) {
            player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.8F);
        }
        return true;
    }

    @Override
    public void onDestroyed(ItemEntity entity) {
        // When the item entity is destroyed, its non-empty pouches are dropped.
        ItemUtils.onContainerDestroyed(entity,
                contents(entity.getItem()).stream().filter(s -> !s.isEmpty()).toList());
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        return Optional.of(new CapsaTooltipData(contents(stack), selected(stack)));
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return used(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // The full bar is 13 pixels for six pouches; with 4 used, 13 × 4 / 6 ≈ 8.67, which rounds
        // to 9.
        return Math.round(13.0F * used(stack) / SLOTS);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return 0xD9B56A;
    }
}
