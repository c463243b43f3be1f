/*
 * Moves the in-memory team map, TeamData.teams, to and from a single compound tag kept in the
 * overworld's TeamWorldData. Saving serializes each team plus its backpack into a list under
 * "teams", stores the tag and requests a write. Loading rebuilds the map from that list.
 */
package de.alvinia.mab.save;

import de.alvinia.mab.TeamData;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class TeamPersistence {

    public static void loadTeams(MinecraftServer server) {
        ServerLevel world = server.overworld();
        TeamWorldData data = world.getDataStorage().computeIfAbsent(TeamWorldData.TYPE);

        CompoundTag compound = data.getCompound();
        // A world saved without teams holds an empty compound, so this returns early and leaves
        // TeamData.teams unchanged.
        if (compound == null || !compound.contains("teams")) {
            return;
        }
        loadAllTeams(compound, server.registryAccess());
    }

    public static void saveTeams(MinecraftServer server) {
        ServerLevel world = server.overworld();
        CompoundTag compound = saveAllTeams(server.registryAccess());
        TeamWorldData data = world.getDataStorage().computeIfAbsent(TeamWorldData.TYPE);
        // setCompound marks the record dirty, which scheduleSave needs in order to write it.
        data.setCompound(compound);
        world.getDataStorage().scheduleSave();
    }

    private static CompoundTag saveAllTeams(HolderLookup.Provider registries) {
        CompoundTag compound = new CompoundTag();
        ListTag teamList = new ListTag();

        for (TeamData team : TeamData.teams.values()) {
            // The backpack is written into the same tag that toNbt produced, so one list entry
            // holds the whole team.
            CompoundTag teamNbt = team.toNbt();
            team.saveBackpackToNbt(teamNbt, registries);
            teamList.add(teamNbt);
        }

        compound.put("teams", teamList);
        return compound;
    }

    private static void loadAllTeams(CompoundTag compound, HolderLookup.Provider registries) {
        if (!compound.contains("teams")) return;

        ListTag teamList = compound.getListOrEmpty("teams");
        // Clearing before refilling replaces the map rather than merging into it.
        TeamData.teams.clear();

        for (int i = 0; i < teamList.size(); i++) {
                // Every list element must be a compound; any other tag type throws here. Teams are
                // keyed by name, so a later entry with a repeated name replaces the earlier one.
                CompoundTag teamNbt = (CompoundTag) teamList.get(i);
                TeamData team = TeamData.fromNbt(teamNbt);
                team.loadBackpackFromNbt(teamNbt, registries);
                TeamData.teams.put(team.getTeamName(), team);
        }
    }
}
