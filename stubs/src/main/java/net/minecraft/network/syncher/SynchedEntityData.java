// Stand-in of Minecraft's net.minecraft.network.syncher.SynchedEntityData for this project.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
    private final SyncedDataHolder entity;
    private final Object[] values;
    private boolean isDirty;

    SynchedEntityData(SyncedDataHolder entity, Object[] values) {
        this.entity = entity;
        this.values = values;
    }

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
        private int size;

        public Builder(SyncedDataHolder entity) { this.entity = entity; }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            int id = accessor.id();
            if (this.values[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            this.values[id] = value;
            this.size = Math.max(this.size, id + 1);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(this.entity, java.util.Arrays.copyOf(this.values, this.size));
        }
    }
}
