/*
 * Shows an admin their own respawn point in chat. /debugSpawnPoint reads the player's respawn
 * config and prints the dimension and block coordinates, or a note that none is set. Both outcomes
 * are successes, so only a non-player source makes the command return 0.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.level.storage.LevelData;

/**
 * Registers the admin-only /debugSpawnPoint command. It tells the player their respawn point, as
 * the finale sets it.
 */
public class DebugSpawnPoint {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    Commands.literal("debugSpawnPoint")
                            .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                            .executes(DebugSpawnPoint::debugSpawnPoint)
            );
        });
    }

    private static int debugSpawnPoint(CommandContext<CommandSourceStack> ctx) {
        final CommandSourceStack source = ctx.getSource();

        ServerPlayer player;
        try {
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("Nur Spieler können diesen Befehl ausführen."));
            return 0;
        }

        // A null config means the player has no respawn point of their own. This is reported as a
        // normal success message, not as a failure.
        ServerPlayer.RespawnConfig respawnConfig = player.getRespawnConfig();
        if (respawnConfig == null) {
            source.sendSuccess(() -> Component.literal("No respawn point set."), false);
            return 1;
        }

        LevelData.RespawnData respawnData = respawnConfig.respawnData();
        // The dimension prints as its resource key and the position as three block coordinates, so
        // a point at x 10, y -60, z 5 ends in "10 -60 5".
        source.sendSuccess(() -> Component.literal("Respawn point: " + respawnData.dimension() + " "
                + respawnData.pos().getX() + " " + respawnData.pos().getY() + " " + respawnData.pos().getZ()), false);
        return 1;
    }
}
