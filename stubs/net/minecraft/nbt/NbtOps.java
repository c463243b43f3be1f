// Stand-in for Minecraft's NbtOps (host of the MAB mod); not the real class.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.function.Function;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag emptyMap() {
        return new CompoundTag();
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        // Only an IntTag gives a number; Minecraft's NbtOps takes any numeric tag, such as a
        // ByteTag.
        return as(input, IntTag.class, IntTag::value);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return as(input, ByteTag.class, t -> t.value() != 0);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return as(input, StringTag.class, StringTag::value);
    }

    @Override
    public DataResult<Tag> mergeToMap(Tag map, String key, Tag value) {
        return as(map, CompoundTag.class, c -> {
            // Copies deeply, where Minecraft copies shallowly; either way the input stays
            // unchanged.
            CompoundTag copy = c.copy();
            copy.put(key, value);
            return copy;
        });
    }

    @Override
    public DataResult<Tag> get(Tag map, String key) {
        Tag value = map instanceof CompoundTag c ? c.get(key) : null;
        return value != null ? DataResult.success(value) : DataResult.error(() -> "No key " + key + " in " + map);
    }

    private static <T extends Tag, R> DataResult<R> as(Tag input, Class<T> type, Function<T, R> value) {
        return type.isInstance(input) ? DataResult.success(value.apply(type.cast(input)))
                : DataResult.error(() -> "Not a " + type.getSimpleName() + ": " + input);
    }
}
