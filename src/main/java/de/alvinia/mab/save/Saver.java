/*
 * Ties the mod's saved data to the server lifecycle. On start it records the server and overworld
 * on MAB and loads the timer state, the settings and the teams from the overworld's saved data.
 * When no teams were saved, it falls back to four default teams. On stop it halts scheduled tasks,
 * writes the teams, captures the current settings and asks storage to save. register must be
 * called for either hook to run.
 */
package de.alvinia.mab.save;

import de.alvinia.mab.MAB;
import de.alvinia.mab.TeamData;
import de.alvinia.mab.TickScheduler;
import de.alvinia.mab.Timer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import org.slf4j.Logger;

public class Saver {

    private static final Logger LOGGER = MAB.LOGGER;
    /**
     * Cached records for the shutdown hook: mabPersistence is filled on start, and
     * onServerStopping fetches timerState itself if it is still null.
     */
    private static TimerState timerState;
    private static MABPersistence mabPersistence;

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(Saver::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPING.register(Saver::onServerStopping);
    }

    /* ---------- Default Team Setup ---------- */

    public static void initializeDefault(ServerLevel world) {
        // Callers must set MAB.mainServer before calling this, because Timer.stop below uses it.
        MAB.mainWorld = world;

        // The team names become the keys that getTeam looks up, so these four calls must come
        // before the setters below.
        TeamData.createTeam("green");
        TeamData.createTeam("red");
        TeamData.createTeam("blue");
        TeamData.createTeam("yellow");

        // Offsets step by 500 per team: green 0, red 500, blue 1000, yellow 1500.
        TeamData.getTeam("green").setArenaOffset(0);
        TeamData.getTeam("red").setArenaOffset(500);
        TeamData.getTeam("blue").setArenaOffset(1000);
        TeamData.getTeam("yellow").setArenaOffset(1500);

        // The teleport points sit at the four corners of a 100000 by 100000 square, all at y -63.
        TeamData.getTeam("green").setTeleportPos(new BlockPos(0, -63, 0));
        TeamData.getTeam("red").setTeleportPos(new BlockPos(100000, -63, 100000));
        TeamData.getTeam("blue").setTeleportPos(new BlockPos(0, -63, 100000));
        TeamData.getTeam("yellow").setTeleportPos(new BlockPos(100000, -63, 0));

        TeamData.getTeam("green").setTeamColor(ChatFormatting.GREEN);
        TeamData.getTeam("red").setTeamColor(ChatFormatting.RED);
        TeamData.getTeam("yellow").setTeamColor(ChatFormatting.YELLOW);
        TeamData.getTeam("blue").setTeamColor(ChatFormatting.BLUE);

        // Sets the timer length to one minute before Timer.stop is called with the server.
        Timer.minutes = 1;
        Timer.stop(MAB.mainServer);

        MAB.LOGGER.info("[MAB] Teams initialised.");
    }

    /* ---------- Server Events ---------- */

    private static void onServerStarted(MinecraftServer server) {
        MAB.mainServer = server;
        MAB.mainWorld = server.overworld();

        // Clears any teams already in memory, so the empty check after loading reflects only this
        // world's save.
        if (!TeamData.teams.isEmpty()) {
            TeamData.teams.clear();
        }

        LOGGER.info("[MAB] Server started – Loading Teams & Timer...");

        // --- Load TimerState (SavedDataType) ---
        TimerState timerState = TimerPersistence.get(server);
        // Timer receives the stored state object itself, and only a state saved as running is
        // resumed. A freshly created state is all zeros and not running.
        Timer.state = timerState;
        if (timerState != null && timerState.isRunning()) {
            Timer.load(server);
        }

        // --- Load MABPersistence (SavedDataType) ---
        mabPersistence = MABPersistence.get(server.overworld());
        // Decoding already applies the settings, but a record that is created fresh or already
        // held in storage is not decoded here, so this call makes MAB match the record in every
        // case.
        mabPersistence.applyToMAB();

        // --- Load Teams (SavedDataType) ---
        TeamPersistence.loadTeams(server);
        if (TeamData.teams.isEmpty()) {
            LOGGER.warn("[MAB] No saved teams found – Creating Standardteams...");
            initializeDefault(server.overworld());
        } else {
            // Set only when teams came from the save; the default path leaves it untouched.
            MAB.loadedFromSave = true;
        }
    }

    private static void onServerStopping(MinecraftServer server) {
        LOGGER.info("[MAB] Server stopping – Saving teams & timer...");
        TickScheduler.stopAll();

        // Save teams (SavedDataType)
        TeamPersistence.saveTeams(server);

        // Save timer and settings (SavedDataType)
        if (timerState == null) {
            timerState = TimerPersistence.get(server);
        }
        if (mabPersistence != null) {
            // This must run before the scheduleSave in TimerPersistence.save below, so that the
            // settings are already marked dirty when storage is written.
            mabPersistence.syncFromMAB();
        }
        // Only requests a save of the overworld storage. The timer record is written if one of its
        // setters marked it dirty, and the settings are written because syncFromMAB marked them.
        TimerPersistence.save(server);
    }

}
