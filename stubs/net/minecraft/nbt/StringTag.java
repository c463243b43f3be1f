// Stand-in for Minecraft's StringTag (host of the MAB mod); not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }
    public StringTag copy() { return this; }
    public byte getId() { return 8; }
    public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
