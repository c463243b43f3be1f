/*
 * Lets an admin end the running wave of their own finale. /skipWave finds the finale the calling
 * player belongs to, removes from the world each live mob that the finale tracks for the wave,
 * then empties both its live-mob map and its list of wave entities.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.context.CommandContext;

import de.alvinia.mab.Finale;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;

/**
 * Registers the admin-only /skipWave command. It ends the current wave of the player's finale.
 */
public class SkipWaveCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    Commands.literal("skipWave")
                            .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                            .executes(SkipWaveCommand::skipWave)
            );
        });
    }

    /**
     * Discards the live wave mobs and clears the spawn queue, so the finale's next check finds the
     * wave empty and moves on.
     */
    private static int skipWave(CommandContext<CommandSourceStack> ctx) {
        final CommandSourceStack source = ctx.getSource();

        ServerPlayer player;
        try {
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("Nur Spieler können diesen Befehl ausführen."));
            return 0;
        }

        // A player who is in no finale gets the failure reply and result 0.
        Finale finale = Finale.getFinaleForPlayer(player);
        if (finale == null) {
            source.sendFailure(Component.literal("You are not in a finale!"));
            return 0;
        }

        // The mobs are removed before the map is cleared, because after clearing the finale no
        // longer holds them. The DISCARDED reason removes an entity without making it die.
        finale.activeWaveEntities.values().forEach(entity -> entity.remove(Entity.RemovalReason.DISCARDED));
        finale.activeWaveEntities.clear();
        // Clearing this list as well stops entries that have not spawned yet from coming in after
        // the skip.
        finale.currentWaveEntities.clear();
        source.sendSuccess(() -> Component.literal("Wave skipped."), false);
        return 1;
    }
}
