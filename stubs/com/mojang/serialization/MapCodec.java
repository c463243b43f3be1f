// Stand-in for DataFixerUpper's MapCodec (host of the MAB mod); not the real class.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    public MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /**
     * DataFixerUpper's MapCodec writes into a RecordBuilder and reads a MapLike, not raw maps.
     */
    public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
        return codec.encodeStart(ops, input).flatMap(value -> ops.mergeToMap(map, name, value));
    }

    public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
        return ops.get(map, name).flatMap(value -> codec.parse(ops, value));
    }
}
