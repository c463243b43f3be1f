/*
 * Opens the game's settings panel for the caller through /config, which needs no permission level.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.context.CommandContext;

import de.alvinia.mab.GameConfig;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Registers /config for every player, as the welcome message offers it to everyone.
 */
public class Config {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    Commands.literal("config")
                            .executes(Config::config)
            );
        });
    }

    /**
     * Player-only. Builds the settings panel in front of the executing player.
     */
    private static int config(CommandContext<CommandSourceStack> ctx) {
        final CommandSourceStack source = ctx.getSource();

        ServerPlayer player;
        try {
            // Console and command-block sources throw here and get the failure reply with result
            // 0.
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("Nur Spieler können diesen Befehl ausführen."));
            return 0;
        }

        // The new GameConfig is not stored here; it receives the level the command ran in and the
        // executing player.
        new GameConfig(source.getLevel(), player);
        return 1;
    }
}
