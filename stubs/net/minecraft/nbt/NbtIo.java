// Stand-in for Minecraft's NbtIo (host of the MAB mod); not the real class.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Reads and writes a compound as its id byte and payload (see Tag.write for the payloads). */
public final class NbtIo {
    private NbtIo() {
    }

    public static void write(CompoundTag tag, Path file) throws IOException {
        Path parent = file.toAbsolutePath().getParent();
        if (parent != null) Files.createDirectories(parent);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(file)))) {
            // No root name follows the id, unlike Minecraft, which writes an empty name there, so
            // the two file formats don't read each other.
            out.writeByte(tag.getId());
            tag.write(out);
        }
    }

    public static CompoundTag read(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
            // A root that is not a compound throws ClassCastException here; Minecraft throws
            // IOException.
            return (CompoundTag) read(in.readByte(), in);
        }
    }

    private static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 1 -> ByteTag.valueOf(in.readByte());
            case 3 -> IntTag.valueOf(in.readInt());
            case 4 -> new LongTag(in.readLong());
            case 6 -> new DoubleTag(in.readDouble());
            case 8 -> StringTag.valueOf(in.readUTF());
            case 9 -> {
                byte type = in.readByte();
                ListTag list = new ListTag();
                for (int n = in.readInt(); n > 0; n--) list.add(read(type, in));
                yield list;
            }
            case 10 -> {
                CompoundTag tag = new CompoundTag();
                for (byte type; (type = in.readByte()) != 0; ) tag.put(in.readUTF(), read(type, in));
                yield tag;
            }
            case 11 -> {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                yield new IntArrayTag(values);
            }
            default -> throw new IOException("Unknown tag id " + id);
        };
    }
}
