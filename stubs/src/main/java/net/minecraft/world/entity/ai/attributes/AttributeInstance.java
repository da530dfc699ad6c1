// Stand-in of Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance for this project.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Map<ResourceLocation, AttributeModifier> permanentModifiers = new LinkedHashMap<>();
    private double baseValue;
    private boolean dirty = true;
    private double cachedValue;
    private final Consumer<AttributeInstance> onDirty;

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() { return this.attribute; }
    public double getBaseValue() { return this.baseValue; }
    public void setBaseValue(double value) { if (value != this.baseValue) { this.baseValue = value; this.setDirty(); } }
    protected void setDirty() { this.dirty = true; this.onDirty.accept(this); }
    public Collection<AttributeModifier> getModifiers() { return this.modifiers.values(); }
    public boolean hasModifier(ResourceLocation id) { return this.modifiers.containsKey(id); }

    private void addModifier(AttributeModifier modifier) {
        if (this.modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        this.setDirty();
    }
    public void addTransientModifier(AttributeModifier modifier) { this.addModifier(modifier); }
    public void addPermanentModifier(AttributeModifier modifier) { this.addModifier(modifier); this.permanentModifiers.put(modifier.id(), modifier); }
    public boolean removeModifier(ResourceLocation id) {
        AttributeModifier m = this.modifiers.remove(id);
        if (m == null) return false;
        this.permanentModifiers.remove(id);
        this.setDirty();
        return true;
    }
    public void removeModifier(AttributeModifier modifier) { this.removeModifier(modifier.id()); }

    public double getValue() {
        if (this.dirty) { this.cachedValue = this.calculateValue(); this.dirty = false; }
        return this.cachedValue;
    }

    private double calculateValue() {
        double base = this.baseValue;
        for (AttributeModifier m : this.modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) base += m.amount();
        double v = base;
        for (AttributeModifier m : this.modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) v += base * m.amount();
        for (AttributeModifier m : this.modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) v *= 1.0 + m.amount();
        return this.attribute.value().sanitizeValue(v);
    }

    public void replaceFrom(AttributeInstance other) {
        this.baseValue = other.baseValue;
        this.modifiers.clear();
        this.modifiers.putAll(other.modifiers);
        this.permanentModifiers.clear();
        this.permanentModifiers.putAll(other.permanentModifiers);
        this.setDirty();
    }

    public net.minecraft.nbt.CompoundTag save() {
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        // Writes an empty id for a holder without a registry key, where Minecraft throws when
        // serializing an unregistered attribute.
        tag.putString("id", this.attribute.unwrapKey().map(k -> k.location().toString()).orElse(""));
        tag.putDouble("base", this.baseValue);
        if (!this.permanentModifiers.isEmpty()) {
            net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
            for (AttributeModifier m : this.permanentModifiers.values()) {
                net.minecraft.nbt.CompoundTag t = new net.minecraft.nbt.CompoundTag();
                t.putString("id", m.id().toString());
                t.putDouble("amount", m.amount());
                // Stores the constant name, such as ADD_VALUE, where Minecraft writes the
                // lowercase serialized name; load here uses valueOf, which throws on the lowercase
                // form.
                t.putString("operation", m.operation().name());
                list.add(t);
            }
            tag.put("modifiers", list);
        }
        return tag;
    }

    public void load(net.minecraft.nbt.CompoundTag tag) {
        this.baseValue = tag.getDouble("base");
        net.minecraft.nbt.ListTag list = tag.getList("modifiers", 10);
        for (int i = 0; i < list.size(); i++) {
            net.minecraft.nbt.CompoundTag t = list.getCompound(i);
            // A bad id or operation throws here, where Minecraft logs and skips that modifier.
            AttributeModifier m = new AttributeModifier(ResourceLocation.parse(t.getString("id")), t.getDouble("amount"), AttributeModifier.Operation.valueOf(t.getString("operation")));
            this.modifiers.put(m.id(), m);
            this.permanentModifiers.put(m.id(), m);
        }
        this.setDirty();
    }
}
