/*
 * Helpers for boolean game rules: one writes a value into every level the server has, and the
 * other reads a rule from a single level.
 */
package de.alvinia.mab;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.gamerules.GameRule;

public class GameRuleUtil {
    public static void setGameRuleForAllWorlds(MinecraftServer server, GameRule<Boolean> type, boolean value) {
        for (ServerLevel world : server.getAllLevels()) {
            world.getGameRules().set(type, value, server);
        }
    }

    public static boolean isGameRuleEnabled(ServerLevel world, GameRule<Boolean> type) {
        return world.getGameRules().get(type);
    }
}
