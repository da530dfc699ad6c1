// Stand-in of Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap for this project.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.nbt.ListTag;
import org.jetbrains.annotations.Nullable;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    @Nullable
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        // Passes a no-op dirty callback, where Minecraft passes one that records the changed
        // instance for later update and client sync, so changes made here are not tracked.
        return this.attributes.computeIfAbsent(attribute, a -> this.supplier.createInstance(i -> {}, a));
    }

    public Collection<AttributeInstance> getSyncableAttributes() {
        return this.attributes.values().stream().filter(i -> i.getAttribute().value().isClientSyncable()).toList();
    }

    public boolean hasAttribute(Holder<Attribute> attribute) { return this.attributes.get(attribute) != null || this.supplier.hasAttribute(attribute); }
    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance i = this.attributes.get(attribute);
        return i != null ? i.getValue() : this.supplier.getValue(attribute);
    }
    public double getBaseValue(Holder<Attribute> attribute) {
        AttributeInstance i = this.attributes.get(attribute);
        return i != null ? i.getBaseValue() : this.supplier.getBaseValue(attribute);
    }

    public ListTag save() {
        ListTag list = new ListTag();
        for (AttributeInstance i : this.attributes.values()) list.add(i.save());
        return list;
    }

    public void load(ListTag list) {
        for (int n = 0; n < list.size(); n++) {
            net.minecraft.nbt.CompoundTag t = list.getCompound(n);
            net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.tryParse(t.getString("id"));
            if (id == null) continue;
            net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.getHolder(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.ATTRIBUTE, id)).ifPresent(h -> {
                AttributeInstance i = this.getInstance(h);
                if (i != null) i.load(t);
            });
        }
    }
}
