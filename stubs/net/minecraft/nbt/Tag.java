// Stand-in for Minecraft's Tag (host of the MAB mod); not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    Tag copy();

    /** Type id in the binary format of NbtIo. */
    byte getId();

    /** Writes the payload, without id or name. */
    void write(DataOutput out) throws IOException;
}
