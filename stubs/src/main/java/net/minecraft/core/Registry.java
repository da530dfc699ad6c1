// Stand-in of Minecraft's net.minecraft.core.Registry for this project.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    T get(ResourceLocation id);
    T get(ResourceKey<T> key);
    ResourceLocation getKey(T value);
    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
    Holder<T> wrapAsHolder(T value);
    Set<ResourceLocation> keySet();
    Set<Map.Entry<ResourceKey<T>, T>> entrySet();
    boolean containsKey(ResourceLocation id);
    Holder.Reference<T> register(ResourceKey<T> key, T value);
    default Stream<T> stream() { return entrySet().stream().map(Map.Entry::getValue); }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) { return register(registry, ResourceKey.create(registry.key(), id), value); }
    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { registry.register(key, value); return value; }
    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) { return registry.register(ResourceKey.create(registry.key(), id), value); }
}
