// Stand-in of Minecraft's net.minecraft.world.inventory.AbstractContainerMenu for this project.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
    /**
     * Empty in this stub; Minecraft's version sends changed slots and data to the menu's
     * listeners.
     */
    public void broadcastChanges() {}

    public void removed(Player player) {
        if (!carried.isEmpty() && !player.level().isClientSide) {
            // Minecraft puts the item back with placeItemBackInInventory and drops it only when
            // the player is dead or disconnected; this stub drops whatever the inventory cannot
            // take.
            if (!player.getInventory().add(carried)) player.drop(carried, false);
            carried = ItemStack.EMPTY;
        }
    }

    public void clicked(int slotId, int button, ClickType type, Player player) { doClick(slotId, button, type, player); }

    private void doClick(int slotId, int button, ClickType type, Player player) {
        Inventory inventory = player.getInventory();
        // THROW clicks match no branch and do nothing here, whereas Minecraft drops the slot's
        // item.
        if ((type == ClickType.PICKUP || type == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
            if (slotId == -999) {
                if (!carried.isEmpty()) {
                    if (action == ClickAction.PRIMARY) { player.drop(carried, true); carried = ItemStack.EMPTY; }
                    else player.drop(carried.split(1), true);
                }
            } else if (type == ClickType.QUICK_MOVE) {
                if (slotId < 0) return;
                Slot slot = slots.get(slotId);
                if (!slot.mayPickup(player)) return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            } else {
                if (slotId < 0) return;
                Slot slot = slots.get(slotId);
                ItemStack here = slot.getItem(), held = carried;
                if (tryItemClickBehaviourOverride(player, action, slot, here, held)) return;
                if (here.isEmpty()) {
                    if (!held.isEmpty()) setCarried(slot.safeInsert(held, action == ClickAction.PRIMARY ? held.getCount() : 1));
                } else if (slot.mayPickup(player)) {
                    if (held.isEmpty()) {
                        int n = action == ClickAction.PRIMARY ? here.getCount() : (here.getCount() + 1) / 2;
                        slot.tryRemove(n, Integer.MAX_VALUE, player).ifPresent(s -> { setCarried(s); slot.onTake(player, s); });
                    } else if (slot.mayPlace(held)) {
                        if (ItemStack.isSameItemSameComponents(here, held)) setCarried(slot.safeInsert(held, action == ClickAction.PRIMARY ? held.getCount() : 1));
                        else if (held.getCount() <= slot.getMaxStackSize(held)) { setCarried(here); slot.setByPlayer(held); }
                    } else if (ItemStack.isSameItemSameComponents(here, held)) {
                        slot.tryRemove(here.getCount(), held.getMaxStackSize() - held.getCount(), player).ifPresent(s -> { held.grow(s.getCount()); slot.onTake(player, s); });
                    }
                }
                slot.setChanged();
            }
        } else if (type == ClickType.SWAP && (button >= 0 && button < 9 || button == 40)) {
            ItemStack other = inventory.getItem(button);
            Slot slot = slots.get(slotId);
            ItemStack here = slot.getItem();
            if (other.isEmpty() && here.isEmpty()) return;
            if (other.isEmpty()) {
                if (slot.mayPickup(player)) {
                    inventory.setItem(button, here);
                    slot.setByPlayer(ItemStack.EMPTY);
                    slot.onTake(player, here);
                }
            } else if (here.isEmpty()) {
                if (slot.mayPlace(other)) {
                    int max = slot.getMaxStackSize(other);
                    if (other.getCount() > max) slot.setByPlayer(other.split(max));
                    else { inventory.setItem(button, ItemStack.EMPTY); slot.setByPlayer(other); }
                }
            } else if (slot.mayPickup(player) && slot.mayPlace(other)) {
                int max = slot.getMaxStackSize(other);
                if (other.getCount() > max) {
                    slot.setByPlayer(other.split(max));
                    slot.onTake(player, here);
                    if (!inventory.add(here)) player.drop(here, true);
                } else {
                    inventory.setItem(button, here);
                    slot.setByPlayer(other);
                    slot.onTake(player, here);
                }
            }
        }
    }

    private boolean tryItemClickBehaviourOverride(Player player, ClickAction action, Slot slot, ItemStack here, ItemStack held) {
        return held.getItem().overrideStackedOnOther(held, slot, action, player)
                || here.getItem().overrideOtherStackedOnMe(here, held, slot, action, player, createCarriedSlotAccess());
    }

    private SlotAccess createCarriedSlotAccess() {
        return new SlotAccess() {
            @Override public ItemStack get() { return carried; }
            @Override public boolean set(ItemStack stack) { carried = stack; return true; }
        };
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.isStackable()) {
            while (!stack.isEmpty() && (reverse ? i >= start : i < end)) {
                Slot slot = slots.get(i);
                ItemStack here = slot.getItem();
                if (!here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
                    int total = here.getCount() + stack.getCount(), max = slot.getMaxStackSize(here);
                    if (total <= max) { stack.setCount(0); here.setCount(total); slot.setChanged(); moved = true; }
                    else if (here.getCount() < max) { stack.shrink(max - here.getCount()); here.setCount(max); slot.setChanged(); moved = true; }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            for (i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
