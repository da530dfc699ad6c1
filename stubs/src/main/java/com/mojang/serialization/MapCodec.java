// Stand-in of Mojang's com.mojang.serialization.MapCodec for this project.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Reads and writes some fields of a map; codec() makes it a codec of the whole map. */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    public abstract <T> void encode(A value, DynamicOps<T> ops, Map<String, T> out);

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(map -> self.decode(ops, map));
            }
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                Map<String, T> out = new LinkedHashMap<>();
                self.encode(value, ops, out);
                return DataResult.success(ops.createMap(out));
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) { return DataResult.success(value.get()); }
            @Override public <T> void encode(A a, DynamicOps<T> ops, Map<String, T> out) {}
        };
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec, A defaultValue, boolean optional) {
        return new MapCodec<>() {
            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T raw = input.get(name);
                if (raw == null) {
                    return optional ? DataResult.success(defaultValue) : DataResult.error(() -> "No key " + name + " in " + input.keySet());
                }
                return codec.parse(ops, raw);
            }
            @Override public <T> void encode(A a, DynamicOps<T> ops, Map<String, T> out) {
                if (optional && java.util.Objects.equals(a, defaultValue)) return;
                // A value that fails to encode is dropped silently, whereas Mojang's field codec
                // reports the error.
                codec.encodeStart(ops, a).result().ifPresent(t -> out.put(name, t));
            }
        };
    }
}
