/*
 * Gives access to the timer's saved state in the overworld's data storage under mab:timer_data,
 * creating a zeroed, non-running TimerState when none was saved.
 */
package de.alvinia.mab.save;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedDataType;

public class TimerPersistence {

    public static final SavedDataType<TimerState> TYPE =
            new SavedDataType<>(
                    Identifier.fromNamespaceAndPath("mab", "timer_data"),
                    TimerState::new,
                    TimerState.CODEC,
                    DataFixTypes.LEVEL
            );

    public static TimerState get(MinecraftServer server) {
        ServerLevel world = server.overworld();
        return world.getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * Asks storage to save without marking anything dirty; the timer state is written only if one
     * of its setters has run since the last write.
     */
    public static void save(MinecraftServer server) {
        ServerLevel world = server.overworld();
        world.getDataStorage().scheduleSave();
    }
}
