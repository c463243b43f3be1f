/*
 * One handler serves both commands. The flag chosen at registration picks ItemManager.savePlayer
 * or loadPlayer for the calling player, and the reply names which one ran.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.context.CommandContext;

import de.alvinia.mab.ItemManager;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

/**
 * Registers the admin-only /saveitems and /loaditems commands, which save and restore the
 * executing player's inventory and ender chest through ItemManager.
 */
public class ItemSaverLoader {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Both literals use the same admin check and differ only in the flag they pass to run.
            dispatcher.register(
                    Commands.literal("saveitems")
                            .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                            .executes(ctx -> run(ctx, true))
            );
            dispatcher.register(
                    Commands.literal("loaditems")
                            .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                            .executes(ctx -> run(ctx, false))
            );
        });
    }

    private static int run(CommandContext<CommandSourceStack> ctx, boolean save) {
        final CommandSourceStack source = ctx.getSource();

        ServerPlayer player;
        try {
            // Non-player sources throw here and get the failure reply, so nothing is saved or
            // loaded.
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("Nur Spieler können diesen Befehl ausführen."));
            return 0;
        }

        if (save) {
            ItemManager.savePlayer(player);
        } else {
            ItemManager.loadPlayer(player);
        }
        // save is a parameter that is never reassigned, so the supplier lambda can capture it to
        // choose the reply text.
        source.sendSuccess(() -> Component.literal(save ? "Items saved." : "Items loaded."), false);
        return 1;
    }
}
