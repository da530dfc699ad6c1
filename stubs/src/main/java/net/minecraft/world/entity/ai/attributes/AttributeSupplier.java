// Stand-in of Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier for this project.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.ImmutableMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import org.jetbrains.annotations.Nullable;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, AttributeInstance> instances;

    AttributeSupplier(Map<Holder<Attribute>, AttributeInstance> instances) { this.instances = instances; }

    private AttributeInstance getAttributeInstance(Holder<Attribute> attribute) {
        AttributeInstance i = this.instances.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.getRegisteredName());
        return i;
    }

    public double getValue(Holder<Attribute> attribute) { return this.getAttributeInstance(attribute).getValue(); }
    public double getBaseValue(Holder<Attribute> attribute) { return this.getAttributeInstance(attribute).getBaseValue(); }
    public boolean hasAttribute(Holder<Attribute> attribute) { return this.instances.containsKey(attribute); }

    @Nullable
    public AttributeInstance createInstance(Consumer<AttributeInstance> onDirty, Holder<Attribute> attribute) {
        AttributeInstance i = this.instances.get(attribute);
        if (i == null) return null;
        AttributeInstance copy = new AttributeInstance(attribute, onDirty);
        copy.replaceFrom(i);
        return copy;
    }

    public static AttributeSupplier.Builder builder() { return new AttributeSupplier.Builder(); }

    public static class Builder {
        private final Map<Holder<Attribute>, AttributeInstance> builder = new HashMap<>();

        public Builder() {}

        public Builder(AttributeSupplier supplier) { this.builder.putAll(supplier.instances); }

        private AttributeInstance create(Holder<Attribute> attribute) {
            // The callback does nothing here; in Minecraft it throws once build has run, so
            // default instances can't change. Here a change after build goes through and shows up
            // in every later createInstance copy.
            AttributeInstance i = new AttributeInstance(attribute, x -> {});
            this.builder.put(attribute, i);
            return i;
        }

        public AttributeSupplier.Builder add(Holder<Attribute> attribute) { this.create(attribute); return this; }

        public AttributeSupplier.Builder add(Holder<Attribute> attribute, double value) {
            this.create(attribute).setBaseValue(value);
            return this;
        }

        public AttributeSupplier build() { return new AttributeSupplier(ImmutableMap.copyOf(this.builder)); }
    }
}
