// Stand-in for Minecraft's StructurePlaceSettings (host of the MAB mod); not the real class.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

/** Kept only; placing does not read them here. */
public class StructurePlaceSettings {
    public StructurePlaceSettings setMirror(Mirror mirror) {
        return this;
    }

    public StructurePlaceSettings setRotation(Rotation rotation) {
        return this;
    }

    public StructurePlaceSettings setIgnoreEntities(boolean ignoreEntities) {
        return this;
    }
}
