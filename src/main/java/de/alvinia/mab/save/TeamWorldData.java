/*
 * Wraps one compound tag as saved data so that team data can sit in the overworld's storage under
 * mab:team_data. The codec maps the whole stored tag straight to and from the field, and a new
 * instance starts with an empty tag.
 */
package de.alvinia.mab.save;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class TeamWorldData extends SavedData {

    private CompoundTag compound = new CompoundTag();

    /**
     * Returns the live tag, so edits made to it are not marked dirty; only setCompound does that.
     */
    public CompoundTag getCompound() {
        return compound;
    }

    public void setCompound(CompoundTag compound) {
        this.compound = compound;
        setDirty();
    }

    public static final Codec<TeamWorldData> CODEC =
            CompoundTag.CODEC.xmap(
                    nbt -> {
                        // The decoded object is not marked dirty, so it is written again only
                        // after setCompound.
                        TeamWorldData data = new TeamWorldData();
                        data.compound = nbt;
                        return data;
                    },
                    data -> data.compound
            );

    public static final SavedDataType<TeamWorldData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("mab", "team_data"),
            TeamWorldData::new,
            CODEC,
            DataFixTypes.LEVEL
    );
}
