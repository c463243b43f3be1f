// Stand-in for Minecraft's CompoundTag (host of the MAB mod); not the real class.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    /** Meant for NbtOps: the encoded value is the tag itself. */
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CompoundTag input) {
            return DataResult.success((T) input);
        }

        @Override
        public <T> DataResult<CompoundTag> parse(DynamicOps<T> ops, T input) {
            return input instanceof CompoundTag tag ? DataResult.success(tag) : DataResult.error(() -> "Not a compound tag");
        }
    };

    /**
     * Keeps insertion order, so keySet, toString and write follow it; Minecraft's compound uses a
     * HashMap with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /**
     * Returns nothing here; Minecraft's put returns the tag it replaced.
     */
    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    public void putString(String key, String value) {
        put(key, StringTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        put(key, IntTag.valueOf(value));
    }

    public void putLong(String key, long value) {
        put(key, new LongTag(value));
    }

    public void putDouble(String key, double value) {
        put(key, new DoubleTag(value));
    }

    public void putBoolean(String key, boolean value) {
        put(key, ByteTag.valueOf(value));
    }

    public void putIntArray(String key, int[] value) {
        put(key, new IntArrayTag(value));
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public Set<String> keySet() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public int size() {
        return tags.size();
    }

    public String getStringOr(String key, String def) {
        return getString(key).orElse(def);
    }

    /**
     * Only an IntTag counts, as only a DoubleTag does in getDoubleOr and only a ByteTag in
     * getBooleanOr; Minecraft converts any numeric tag, so a ByteTag under this key gives def here
     * but its value there.
     */
    public int getIntOr(String key, int def) {
        return get(key, IntTag.class).map(IntTag::value).orElse(def);
    }

    public double getDoubleOr(String key, double def) {
        return get(key, DoubleTag.class).map(DoubleTag::value).orElse(def);
    }

    public boolean getBooleanOr(String key, boolean def) {
        return get(key, ByteTag.class).map(t -> t.value() != 0).orElse(def);
    }

    public Optional<int[]> getIntArray(String key) {
        return get(key, IntArrayTag.class).map(IntArrayTag::value);
    }

    public Optional<String> getString(String key) {
        return get(key, StringTag.class).map(StringTag::value);
    }

    public CompoundTag getCompoundOrEmpty(String key) {
        return get(key, CompoundTag.class).orElseGet(CompoundTag::new);
    }

    public ListTag getListOrEmpty(String key) {
        return get(key, ListTag.class).orElseGet(ListTag::new);
    }

    private <T extends Tag> Optional<T> get(String key, Class<T> type) {
        return Optional.ofNullable(tags.get(key)).filter(type::isInstance).map(type::cast);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }

    @Override
    public byte getId() {
        return 10;
    }

    /** Entries as id, name and payload, ended by a 0 id. */
    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag t && tags.equals(t.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
