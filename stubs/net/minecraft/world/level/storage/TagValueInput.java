// Stand-in for Minecraft's TagValueInput (host of the MAB mod); not the real class.
package net.minecraft.world.level.storage;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

/** An entity's data to load, as a compound tag. */
public record TagValueInput(CompoundTag tag) {
    public static TagValueInput create(ProblemReporter reporter, HolderLookup.Provider registries, CompoundTag tag) {
        return new TagValueInput(tag);
    }
}
