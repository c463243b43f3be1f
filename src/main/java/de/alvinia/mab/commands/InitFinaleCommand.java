/*
 * Gives admins /initFinale. It calls InitFinale.teleportAllTeamsToDimension on the server for
 * every team, no matter who runs it.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.context.CommandContext;

import de.alvinia.mab.InitFinale;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.permissions.Permissions;

/**
 * Registers the admin-only /initFinale command, which starts the preparation phase without
 * waiting for the timer.
 */
public class InitFinaleCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    Commands.literal("initFinale")
                            .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                            .executes(InitFinaleCommand::initFinale)
            );
        });
    }

    private static int initFinale(CommandContext<CommandSourceStack> ctx) {
        // Works from any source, the console included, because it needs only the server and not a
        // player. It always returns success.
        InitFinale.teleportAllTeamsToDimension(ctx.getSource().getServer());
        return 1;
    }
}
