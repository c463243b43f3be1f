// Stand-in for Minecraft's StructureTemplate (host of the MAB mod); not the real class.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;

/** A template found on the classpath; its content is not read. */
public record StructureTemplate(Identifier id) {
    /** Records the template's id and position in the level. */
    public boolean placeInWorld(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, Random random, int flags) {
        level.placedStructures.add(id + " at " + pos);
        return true;
    }
}
