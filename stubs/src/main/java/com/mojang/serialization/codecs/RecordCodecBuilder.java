// Stand-in of Mojang's com.mojang.serialization.codecs.RecordCodecBuilder for this project.
package com.mojang.serialization.codecs;

import java.util.Map;
import java.util.function.Function;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

/** One field of a record with the getter that reads it back; groups of them build the record's codec. */
public final class RecordCodecBuilder<O, F> {
    final MapCodec<F> field;
    final Function<O, F> getter;

    /**
     * The constructor is public here, while the library's is private and fields are made through
     * forGetter and similar calls.
     */
    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    /** Reads all fields, then builds the record; writes each field through its getter. */
    private static <O> MapCodec<O> build(RecordCodecBuilder<O, ?>[] fields, Function<Object[], O> make) {
        return new MapCodec<>() {
            @Override public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                Object[] values = new Object[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    DataResult<?> r = fields[i].field.decode(ops, input);
                    // Decoding stops at the first field that fails and returns only its message,
                    // whereas the library decodes every field and joins all error messages in one
                    // result.
                    if (!r.isSuccess()) return DataResult.error(() -> r.error().orElse(""));
                    values[i] = r.getOrThrow();
                }
                return DataResult.success(make.apply(values));
            }
            @Override public <T> void encode(O value, DynamicOps<T> ops, Map<String, T> out) {
                for (RecordCodecBuilder<O, ?> f : fields) write(f, value, ops, out);
            }
        };
    }

    private static <O, F, T> void write(RecordCodecBuilder<O, F> f, O value, DynamicOps<T> ops, Map<String, T> out) {
        f.field.encode(f.getter.apply(value), ops, out);
    }

    public static final class Instance<O> {
        /**
         * Only groups of one to four fields exist here; the library offers groups of up to
         * sixteen.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                     RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }

        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                             RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> i, Function<F1, O> f) {
            return build(new RecordCodecBuilder[] {f1}, v -> f.apply((F1) v[0]));
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> i, java.util.function.BiFunction<F1, F2, O> f) {
            return build(new RecordCodecBuilder[] {f1, f2}, v -> f.apply((F1) v[0], (F2) v[1]));
        }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> i, Function3<F1, F2, F3, O> f) {
            return build(new RecordCodecBuilder[] {f1, f2, f3}, v -> f.apply((F1) v[0], (F2) v[1], (F3) v[2]));
        }
    }

    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                        RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> i, Function4<F1, F2, F3, F4, O> f) {
            return build(new RecordCodecBuilder[] {f1, f2, f3, f4}, v -> f.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3]));
        }
    }
}
