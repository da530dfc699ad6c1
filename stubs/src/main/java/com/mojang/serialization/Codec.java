// Stand-in of Mojang's com.mojang.serialization.Codec for this project.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    Codec<Integer> INT = new Numeric<>(Number::intValue);
    Codec<Double> DOUBLE = new Numeric<>(Number::doubleValue);
    Codec<Float> FLOAT = new Numeric<>(Number::floatValue);
    Codec<Boolean> BOOL = new Codec<>() {
        @Override public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean value) { return DataResult.success(ops.createBoolean(value)); }
    };
    Codec<String> STRING = new Codec<>() {
        @Override public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) { return DataResult.success(ops.createString(value)); }
    };

    interface Reader<A> {
        <T> DataResult<A> read(DynamicOps<T> ops, T input);
    }

    interface Writer<A> {
        <T> T write(DynamicOps<T> ops, A value);
    }

    /** A codec from generic methods (method references; a lambda cannot be generic). */
    static <A> Codec<A> of(Reader<A> reader, Writer<A> writer) {
        return new Codec<>() {
            @Override public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return reader.read(ops, input); }
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return DataResult.success(writer.write(ops, value)); }
        };
    }

    record Numeric<N extends Number>(Function<Number, N> cast) implements Codec<N> {
        @Override public <T> DataResult<N> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(cast); }
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N value) { return DataResult.success(ops.createNumeric(value)); }
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @SuppressWarnings("unchecked")
            @Override public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(a -> (DataResult<S>) to.apply(a));
            }
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) { return self.encodeStart(ops, from.apply(value)); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    /**
     * Checks only on decode, whereas Mojang's validate checks encoded values too.
     */
    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return comapFlatMap(check, a -> a);
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(i -> i >= min && i <= max ? DataResult.success(i)
                : DataResult.error(() -> "Value " + i + " outside of range [" + min + ":" + max + "]"));
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(f -> f >= min && f <= max ? DataResult.success(f)
                : DataResult.error(() -> "Value " + f + " outside of range [" + min + ":" + max + "]"));
    }

    static Codec<String> string(int min, int max) {
        return STRING.validate(s -> s.length() >= min && s.length() <= max ? DataResult.success(s)
                : DataResult.error(() -> "String \"" + s + "\" length not in [" + min + ":" + max + "]"));
    }

    default Codec<java.util.List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<java.util.List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(list -> {
                    java.util.List<A> out = new java.util.ArrayList<>();
                    for (T t : list) {
                        DataResult<A> r = self.parse(ops, t);
                        // Fails as a whole on the first bad element, whereas Mojang's list codec
                        // keeps the good elements as a partial result alongside the errors.
                        if (r.result().isEmpty()) return DataResult.error(() -> r.error().orElse("?"));
                        out.add(r.result().get());
                    }
                    return DataResult.success(out);
                });
            }
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, java.util.List<A> value) {
                java.util.List<T> out = new java.util.ArrayList<>();
                // An element that fails to encode throws here, whereas Mojang's codec returns an
                // error result.
                for (A a : value) out.add(self.encodeStart(ops, a).getOrThrow());
                return DataResult.success(ops.createList(out));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this, null, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.field(name, this, defaultValue, true);
    }
}
