// Stand-in for Minecraft's DoubleTag (host of the MAB mod); not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record DoubleTag(double value) implements Tag {
    public DoubleTag copy() { return this; }
    public byte getId() { return 6; }
    public void write(DataOutput out) throws IOException { out.writeDouble(value); }
    public String toString() { return value + "d"; }
}
