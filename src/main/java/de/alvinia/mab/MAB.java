/*
 * Fabric entry point for the mod's shared (server-side) code. It wires up event listeners,
 * commands and the scheduler when the mod loads. It also holds global mutable state that the mod's
 * classes read and write directly: the main world and server references, the wave count,
 * game-setting flags and tick and save flags.
 */
package de.alvinia.mab;

import de.alvinia.mab.commands.AddAll;
import de.alvinia.mab.commands.BackToArena;
import de.alvinia.mab.commands.Config;
import de.alvinia.mab.commands.DebugSpawnPoint;
import de.alvinia.mab.commands.FBFI;
import de.alvinia.mab.commands.FindBlock;
import de.alvinia.mab.commands.InitFinaleCommand;
import de.alvinia.mab.commands.ItemSaverLoader;
import de.alvinia.mab.commands.Randomizer;
import de.alvinia.mab.commands.SkipWaveCommand;
import de.alvinia.mab.commands.SpawnArena;
import de.alvinia.mab.commands.TeamBackpackCommand;
import de.alvinia.mab.commands.Test;
import de.alvinia.mab.commands.TimerCommand;
import de.alvinia.mab.save.Saver;

import net.fabricmc.api.ModInitializer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MAB implements ModInitializer {

	public static final String MOD_ID = "mab";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Static and null until other code assigns it. PlayerJoinEvent reads its scoreboard on every
     * join.
     */
    public static Level mainWorld;

    /**
     * Defaults to three waves, matching the waves 1 to 3 that ShowWaveConfig creates before
     * building its buttons.
     */
    public static int maxWaves = 3;

    //game settings
    public static boolean fightAgainstOwnMobs = false;
    public static boolean spreadTeams = true;
    public static boolean announceAllTeamsIfFinished = true;
    public static boolean arenasPerWave = true;
    public static boolean withMobNbt = true;
    public static boolean resetPlayersInventoryForNewTeam = true;
    public static boolean tile_drops_in_arena = false;
    public static boolean mob_loot_in_arena = false;
    public static boolean mob_griefing_in_arena = false;

    /**
     * Null until assigned. MobAddOrRemover.addPlayersToBossbar resolves team UUIDs to online
     * players through its player list.
     */
    public static MinecraftServer mainServer;

    public static boolean timerTick = false;

    public static boolean loadedFromSave = false;

    public static boolean finaleTick = false;

	/**
	 * Fabric calls this once when the mod is loaded. Each listed class hooks its own listener or
	 * command here.
	 */
	@Override
	public void onInitialize() {

		LOGGER.info("INITIALIZED");

        //register events and commands
        PlayerJoinEvent.register();
        KilledEntityEvent.register();
        Randomizer.register();
        AddAll.register();
        ChatListener.register();
        InteractionEntityEvent.register();
        TimerCommand.register();
        InitFinaleCommand.register();
        TeamBackpackCommand.register();
        FindBlock.register();
        SpawnArena.register();
        FBFI.register();
        Config.register();
        Test.register();
        Scheduler.init();
        FinaleEntityDied.register();
        ItemSaverLoader.register();
        ClockUseHandler.register();
        DebugSpawnPoint.register();
        PlayerDeathEvent.register();
        Saver.register();
        SkipWaveCommand.register();
        BackToArena.register();
    }

}
