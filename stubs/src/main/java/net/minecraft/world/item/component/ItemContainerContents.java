// Stand-in of Minecraft's net.minecraft.world.item.component.ItemContainerContents for this project.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    private record Slot(int index, ItemStack item) {}
    private static final Codec<Slot> SLOT_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.intRange(0, 255).fieldOf("slot").forGetter(Slot::index),
            ItemStack.CODEC.fieldOf("item").forGetter(Slot::item)
    ).apply(i, Slot::new));
    public static final Codec<ItemContainerContents> CODEC = SLOT_CODEC.listOf().xmap(slots -> {
        int size = slots.stream().mapToInt(s -> s.index() + 1).max().orElse(0);
        NonNullList<ItemStack> items = NonNullList.withSize(size, ItemStack.EMPTY);
        for (Slot s : slots) items.set(s.index(), s.item());
        return new ItemContainerContents(items);
    }, c -> {
        List<Slot> slots = new ArrayList<>();
        for (int i = 0; i < c.items.size(); i++) if (!c.items.get(i).isEmpty()) slots.add(new Slot(i, c.items.get(i)));
        return slots;
    });
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) { this.items = items; }

    public static ItemContainerContents fromItems(List<ItemStack> list) {
        int last = list.size() - 1;
        while (last >= 0 && list.get(last).isEmpty()) last--;
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i <= last; i++) items.add(list.get(i).copy());
        return last < 0 ? EMPTY : new ItemContainerContents(items);
    }

    public void copyInto(NonNullList<ItemStack> list) {
        for (int i = 0; i < list.size(); i++) list.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
    }
    public Stream<ItemStack> stream() { return items.stream().map(ItemStack::copy); }

    @Override public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents c) || c.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), c.items.get(i))) return false;
        return true;
    }
    /**
     * Hashes only the slot count, whereas Minecraft hashes the stacks themselves.
     */
    @Override public int hashCode() { return items.size(); }
}
