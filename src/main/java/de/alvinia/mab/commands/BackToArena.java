/*
 * Sends the caller's team back into play. /backToArena looks up the finale the executing player
 * belongs to and asks that finale to teleport to its current arena's teleport position.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.context.CommandContext;

import de.alvinia.mab.Finale;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Registers /backToArena for every player. It puts the player's team back at the teleport
 * position of its current arena.
 */
public class BackToArena {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    Commands.literal("backToArena")
                            .executes(BackToArena::backToArena)
            );
        });
    }

    private static int backToArena(CommandContext<CommandSourceStack> ctx) {
        final CommandSourceStack source = ctx.getSource();

        ServerPlayer player;
        try {
            // Non-player sources throw here and get the failure reply with result 0.
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("Nur Spieler können diesen Befehl ausführen."));
            return 0;
        }

        // A null finale means the player is in no running finale, so there is no arena to return
        // to.
        Finale finale = Finale.getFinaleForPlayer(player);
        if (finale == null) {
            source.sendFailure(Component.literal("You are not in a finale!"));
            return 0;
        }

        finale.teleportTeamToCurrentArenaTeleportPos();
        // Brigadier treats 1 as success; each early exit above returns 0.
        return 1;
    }
}
