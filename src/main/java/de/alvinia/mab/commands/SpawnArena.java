/*
 * Registers an admin-only /spawnArena command that builds an arena at the running player's block
 * position by passing a name to Arenas.spawnArenaWithName. register only hooks the registration
 * callback, so it has to be called before the server fires command registration. The argument's
 * suggestions are hints only: any word or quoted string reaches spawnArena, is lowercased and,
 * apart from one alias, is forwarded unchanged.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import de.alvinia.mab.Arenas;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public class SpawnArena {

    /**
     * Hooks the Fabric callback. The command tree is built each time the event fires, not when
     * this method is called.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    Commands.literal("spawnArena")
                            .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                            .then(Commands.argument("action", StringArgumentType.string())
                                    .suggests((context, builder) -> builder
                                            .suggest("ancient_city")
                                            .suggest("japan")
                                            .suggest("jungle")
                                            .suggest("village")
                                            .suggest("amethyst")
                                            .suggest("winter")
                                            .suggest("ocean")
                                            .buildFuture())
                                    .executes(SpawnArena::spawnArena)
                            )
            );
        });
    }

    /**
     * Returns 1 once the arena call has returned, and 0 when the source is not a player, such as
     * the console or a command block.
     */
    private static int spawnArena(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        // Lowercasing turns "Japan" and "JAPAN" into "japan". The suggestion list is never
        // checked, so an unknown name is still passed on.
        final String action = StringArgumentType.getString(ctx, "action").toLowerCase();

        ServerPlayer player;

        try {
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("Nur Spieler können diesen Befehl ausführen."));
            return 0;
        }

        if (player == null) return 0;

        ServerLevel world = source.getLevel(); // aktuelle Welt des Befehlsausführers

        // Optional: Nachricht an Spieler
        player.sendSystemMessage(Component.literal("Spawning Arena..."));

        // Only "ancient_city" is renamed, to "Ancient City". Every other input is passed lowercase
        // as typed, so "winter" stays "winter".
        if (action.equals("ancient_city")) {
            Arenas.spawnArenaWithName(world,player.blockPosition(), "Ancient City");
        } else {
            Arenas.spawnArenaWithName(world, player.blockPosition(), action);
        }

        player.sendSystemMessage(Component.literal("Finished!"));
        return 1; // Erfolg
    }

}
