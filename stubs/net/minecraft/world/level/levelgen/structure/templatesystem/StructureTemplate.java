// Stand-in for Minecraft's StructureTemplate (host of the MAB mod); not the real class.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;

/** A structure file; placing it records its id and position in the level (its content is not read). */
public class StructureTemplate {
    private final Identifier id;

    public StructureTemplate(Identifier id) {
        this.id = id;
    }

    public boolean placeInWorld(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, Random random, int flags) {
        level.placedStructures.add(id + " at " + pos);
        return true;
    }
}
