// Stand-in for DataFixerUpper's RecordCodecBuilder (host of the MAB mod); not the real class.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record codec: the field's codec and how to get its value from the record. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private <T> DataResult<T> encode(DynamicOps<T> ops, O input, T map) {
        return field.encode(getter.apply(input), ops, map);
    }

    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }

    public interface Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9);
    }

    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * Only groups of two, five and nine fields exist here; DataFixerUpper's Instance offers
         * group for every count from one to sixteen.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(List.of(f1, f2));
        }

        public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
            return new P5<>(List.of(f1, f2, f3, f4, f5));
        }

        public <F1, F2, F3, F4, F5, F6, F7, F8, F9> P9<O, F1, F2, F3, F4, F5, F6, F7, F8, F9> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
                RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8, RecordCodecBuilder<O, F9> f9) {
            return new P9<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8, f9));
        }
    }

    /** The fields of a group; codec() builds the record codec shared by all arities. */
    static class Product<O> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private Product(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        Codec<O> codec(Function<Object[], O> constructor) {
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O input) {
                    DataResult<T> result = DataResult.success(ops.emptyMap());
                    // The first field that fails ends encoding with that error alone;
                    // DataFixerUpper's record codec goes on with the other fields and joins every
                    // error message.
                    for (RecordCodecBuilder<O, ?> f : fields) result = result.flatMap(map -> f.encode(ops, input, map));
                    return result;
                }

                @Override
                public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
                    DataResult<List<Object>> result = DataResult.success(new ArrayList<>());
                    for (RecordCodecBuilder<O, ?> f : fields) {
                        // Decoding likewise stops at the first missing or bad field, so only its
                        // error is reported.
                        result = result.flatMap(values -> f.field.decode(ops, input).map(value -> {
                            values.add(value);
                            return values;
                        }));
                    }
                    return result.map(values -> constructor.apply(values.toArray()));
                }
            };
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P2<O, F1, F2> extends Product<O> {
        private P2(List<RecordCodecBuilder<O, ?>> fields) {
            super(fields);
        }

        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return codec(a -> constructor.apply((F1) a[0], (F2) a[1]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P5<O, F1, F2, F3, F4, F5> extends Product<O> {
        private P5(List<RecordCodecBuilder<O, ?>> fields) {
            super(fields);
        }

        public Codec<O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> constructor) {
            return codec(a -> constructor.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P9<O, F1, F2, F3, F4, F5, F6, F7, F8, F9> extends Product<O> {
        private P9(List<RecordCodecBuilder<O, ?>> fields) {
            super(fields);
        }

        public Codec<O> apply(Instance<O> instance, Function9<F1, F2, F3, F4, F5, F6, F7, F8, F9, O> constructor) {
            return codec(a -> constructor.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4],
                    (F6) a[5], (F7) a[6], (F8) a[7], (F9) a[8]));
        }
    }
}
