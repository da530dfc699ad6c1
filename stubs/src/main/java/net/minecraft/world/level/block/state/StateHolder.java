// Stand-in of Minecraft's net.minecraft.world.level.block.state.StateHolder for this project.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    private Map<Property<?>, Map<Comparable<?>, S>> neighbours;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

    public <T extends Comparable<T>> T getValue(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return p.getValueClass().cast(v);
    }
    public <T extends Comparable<T>> Optional<T> getOptionalValue(Property<T> p) { Comparable<?> v = values.get(p); return v == null ? Optional.empty() : Optional.of(p.getValueClass().cast(v)); }
    public <T extends Comparable<T>, V extends T> S setValue(Property<T> p, V v) {
        Comparable<?> cur = values.get(p);
        if (cur == null) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + owner);
        S s = neighbours.get(p).get(v);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on " + owner);
        return s;
    }
    void populateNeighbours(Map<Map<Property<?>, Comparable<?>>, S> all) {
        // Calling this again just rebuilds the map, while Minecraft throws if the neighbours are
        // already set.
        neighbours = new HashMap<>();
        for (Property<?> p : values.keySet()) {
            Map<Comparable<?>, S> m = new HashMap<>();
            for (Comparable<?> v : p.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> key = new HashMap<>(values);
                key.put(p, v);
                m.put(v, all.get(key));
            }
            neighbours.put(p, m);
        }
    }
    /**
     * This appends the map's own text, in braces with ", " between entries, while Minecraft writes
     * [name=value,...] using each property's value names.
     */
    @Override public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
