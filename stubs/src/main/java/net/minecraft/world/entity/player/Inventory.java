// Stand-in of Minecraft's net.minecraft.world.entity.player.Inventory for this project.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(this.items, this.armor, this.offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return isHotbarSlot(this.selected) ? this.items.get(this.selected) : ItemStack.EMPTY; }
    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < 9; }

    public int getFreeSlot() {
        for (int i = 0; i < this.items.size(); i++) if (this.items.get(i).isEmpty()) return i;
        return -1;
    }

    public boolean add(ItemStack stack) { return this.add(-1, stack); }

    /**
     * Unlike Minecraft, this stub has no case for creative players or damaged items, does not try
     * the selected or offhand slot first, returns false once room runs out even if part of the
     * stack went in, and with a given slot only fills an empty one.
     */
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (slot == -1) {
            for (int i = 0; i < this.items.size() && !stack.isEmpty(); i++) {
                ItemStack s = this.items.get(i);
                if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                    int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                    s.grow(n);
                    stack.shrink(n);
                }
            }
            while (!stack.isEmpty()) {
                int free = this.getFreeSlot();
                if (free < 0) return false;
                int n = Math.min(stack.getCount(), stack.getMaxStackSize());
                this.items.set(free, stack.split(n));
            }
            return true;
        }
        if (this.getItem(slot).isEmpty()) { this.setItem(slot, stack.copyAndClear()); return true; }
        return false;
    }

    public void removeItem(ItemStack stack) {
        for (NonNullList<ItemStack> list : this.compartments)
            for (int i = 0; i < list.size(); i++) if (list.get(i) == stack) { list.set(i, ItemStack.EMPTY); return; }
    }

    @Override public int getContainerSize() { return this.items.size() + this.armor.size() + this.offhand.size(); }
    @Override public boolean isEmpty() {
        for (NonNullList<ItemStack> list : this.compartments) for (ItemStack s : list) if (!s.isEmpty()) return false;
        return true;
    }

    private NonNullList<ItemStack> listFor(int[] slot) {
        for (NonNullList<ItemStack> list : this.compartments) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }

    @Override public ItemStack getItem(int slot) {
        int[] s = {slot};
        NonNullList<ItemStack> list = this.listFor(s);
        return list == null ? ItemStack.EMPTY : list.get(s[0]);
    }

    @Override public ItemStack removeItem(int slot, int amount) {
        int[] s = {slot};
        NonNullList<ItemStack> list = this.listFor(s);
        return list != null && !list.get(s[0]).isEmpty() ? list.get(s[0]).split(amount) : ItemStack.EMPTY;
    }

    @Override public ItemStack removeItemNoUpdate(int slot) {
        int[] s = {slot};
        NonNullList<ItemStack> list = this.listFor(s);
        if (list == null) return ItemStack.EMPTY;
        ItemStack old = list.get(s[0]);
        list.set(s[0], ItemStack.EMPTY);
        return old;
    }

    @Override public void setItem(int slot, ItemStack stack) {
        int[] s = {slot};
        NonNullList<ItemStack> list = this.listFor(s);
        if (list != null) list.set(s[0], stack);
    }

    /**
     * Minecraft counts each change here; this stub does nothing.
     */
    @Override public void setChanged() {}
    /**
     * Minecraft checks that the viewer is close enough to this inventory's player; this stub only
     * checks that the viewer is alive.
     */
    @Override public boolean stillValid(Player player) { return player.isAlive(); }
    @Override public void clearContent() { for (NonNullList<ItemStack> list : this.compartments) list.clear(); }

    public boolean contains(ItemStack stack) {
        for (NonNullList<ItemStack> list : this.compartments) for (ItemStack s : list) if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) return true;
        return false;
    }

    public ListTag save(ListTag tag) {
        for (int i = 0; i < this.getContainerSize(); i++) {
            ItemStack s = this.getItem(i);
            if (s.isEmpty()) continue;
            int slot = i < 36 ? i : i < 40 ? 100 + i - 36 : 150;
            CompoundTag t = (CompoundTag) s.save(this.player.registryAccess());
            t.putByte("Slot", (byte) slot);
            tag.add(t);
        }
        return tag;
    }

    public void load(ListTag tag) {
        this.clearContent();
        for (int i = 0; i < tag.size(); i++) {
            CompoundTag t = tag.getCompound(i);
            int slot = t.getByte("Slot") & 255;
            ItemStack s = ItemStack.parseOptional(this.player.registryAccess(), t);
            if (slot < 36) this.items.set(slot, s); else if (slot >= 100 && slot < 104) this.armor.set(slot - 100, s); else if (slot == 150) this.offhand.set(0, s);
        }
    }
}
