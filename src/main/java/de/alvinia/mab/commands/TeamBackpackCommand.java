/*
 * Opens the caller's team backpack. /backpack needs no permission level; it takes the source's
 * player and passes it to TeamBackpack.open, which chooses the container. The tests check that
 * members of one team see the same inventory.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.context.CommandContext;

import de.alvinia.mab.TeamBackpack;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Registers /backpack for every player. It opens the shared backpack of the player's team.
 */
public class TeamBackpackCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    Commands.literal("backpack")
                            .executes(TeamBackpackCommand::openBackpack)
            );
        });
    }

    private static int openBackpack(CommandContext<CommandSourceStack> ctx) {
        final CommandSourceStack source = ctx.getSource();

        ServerPlayer player;
        try {
            // Non-player sources throw here and get the failure reply with result 0.
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("Nur Spieler können diesen Befehl ausführen."));
            return 0;
        }

        // This command does no team check of its own; TeamBackpack.open handles the player as
        // given.
        TeamBackpack.open(player);
        return 1;
    }
}
