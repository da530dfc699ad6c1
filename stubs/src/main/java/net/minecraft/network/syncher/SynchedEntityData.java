// Stand-in of Minecraft's net.minecraft.network.syncher.SynchedEntityData for this project.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.ItemStack;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
    private final SyncedDataHolder entity;
    private final Object[] values;
    private final EntityDataAccessor<?>[] accessors;
    private boolean isDirty;

    SynchedEntityData(SyncedDataHolder entity, Object[] values, EntityDataAccessor<?>[] accessors) {
        this.entity = entity;
        this.values = values;
        this.accessors = accessors;
    }

    /**
     * Returns every defined value, defaults included, and never null, while Minecraft's returns
     * only values changed from their defaults, or null when there are none.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<DataValue<?>> getNonDefaultValues() {
        List<DataValue<?>> out = new ArrayList<>();
        for (int i = 0; i < values.length; i++) if (accessors[i] != null) out.add(new DataValue(i, accessors[i].serializer(), values[i] instanceof ItemStack s ? s.copy() : values[i]));
        return out;
    }

    /**
     * Unchanged values are skipped and serializers are not compared here; Minecraft's throws on a
     * serializer mismatch and notifies the holder for each value and then for the whole list.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void assignValues(List<DataValue<?>> in) {
        for (DataValue<?> v : in) {
            Object old = values[v.id()];
            if (old instanceof ItemStack a && v.value() instanceof ItemStack b ? !ItemStack.matches(a, b) : !java.util.Objects.equals(old, v.value())) {
                values[v.id()] = v.value();
                entity.onSyncedDataUpdated(accessors[v.id()]);
            }
        }
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {}

    /**
     * No upper bound is checked here, while Minecraft's defineId throws once an id passes 254.
     */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
        int i = 0;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Integer n = ID_POOL.get(c);
            if (n != null) { i = n + 1; break; }
        }
        ID_POOL.put(clazz, i);
        return new EntityDataAccessor<>(i, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        return (T) this.values[accessor.id()];
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        this.set(accessor, value, false);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        if (force || !java.util.Objects.equals(value, this.values[accessor.id()])) {
            this.values[accessor.id()] = value;
            this.isDirty = true;
            this.entity.onSyncedDataUpdated(accessor);
        }
    }

    public boolean isDirty() { return this.isDirty; }

    public static class Builder {
        private final SyncedDataHolder entity;
        private final Object[] values = new Object[256];
        private final EntityDataAccessor<?>[] accessors = new EntityDataAccessor<?>[256];
        private int size;

        public Builder(SyncedDataHolder entity) { this.entity = entity; }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            int id = accessor.id();
            if (this.values[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            this.values[id] = value;
            this.accessors[id] = accessor;
            this.size = Math.max(this.size, id + 1);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(this.entity, java.util.Arrays.copyOf(this.values, this.size), java.util.Arrays.copyOf(this.accessors, this.size));
        }
    }
}
