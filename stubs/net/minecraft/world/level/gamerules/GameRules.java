// Stand-in for Minecraft's GameRules (host of the MAB mod); not the real class.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/** One level's rule values; a rule not set has its default. */
public class GameRules {
    public static final GameRule<Boolean> KEEP_INVENTORY = new GameRule<>("keepInventory", false);
    public static final GameRule<Boolean> SHOW_ADVANCEMENT_MESSAGES = new GameRule<>("announceAdvancements", true);
    public static final GameRule<Boolean> SHOW_DEATH_MESSAGES = new GameRule<>("showDeathMessages", true);
    public static final GameRule<Boolean> SEND_COMMAND_FEEDBACK = new GameRule<>("sendCommandFeedback", true);
    public static final GameRule<Boolean> COMMAND_BLOCK_OUTPUT = new GameRule<>("commandBlockOutput", true);
    public static final GameRule<Boolean> IMMEDIATE_RESPAWN = new GameRule<>("doImmediateRespawn", false);
    public static final GameRule<Boolean> ADVANCE_WEATHER = new GameRule<>("doWeatherCycle", true);
    public static final GameRule<Boolean> ADVANCE_TIME = new GameRule<>("doDaylightCycle", true);
    public static final GameRule<Boolean> BLOCK_DROPS = new GameRule<>("doTileDrops", true);
    public static final GameRule<Boolean> MOB_DROPS = new GameRule<>("doMobLoot", true);
    public static final GameRule<Boolean> MOB_GRIEFING = new GameRule<>("mobGriefing", true);
    public static final GameRule<Boolean> RAIDS = new GameRule<>("disableRaids", false);

    private final Map<GameRule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
        values.put(rule, value);
    }
}
