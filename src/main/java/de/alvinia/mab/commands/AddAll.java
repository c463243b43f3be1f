/*
 * Lets an admin fill a wave in one step. The /addAll command walks the entity type registry and
 * passes every type that has a spawn egg to the caller's team data as an entry in the wave that
 * team has selected. The team is found by the scoreboard team's name, and the reply gives how many
 * types were added.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.context.CommandContext;

import de.alvinia.mab.TeamData;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.SpawnEggItem;

/**
 * Registers the admin-only /addAll command. It puts one mob of every type that has a spawn egg
 * into the selected wave of the player's team, without killing any.
 */
public class AddAll {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    Commands.literal("addAll")
                            .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                            .executes(AddAll::addAll)
            );
        });
    }

    private static int addAll(CommandContext<CommandSourceStack> ctx) {
        final CommandSourceStack source = ctx.getSource();

        ServerPlayer player;
        try {
            // getPlayerOrException throws when the source is not a player, such as the console or
            // a command block; those sources get the failure reply and result 0.
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("Nur Spieler können diesen Befehl ausführen."));
            return 0;
        }

        if (player.getTeam() == null) {
            source.sendFailure(Component.literal("You are not in a team!"));
            return 0;
        }

        // The scoreboard team name is the key used to look up the team's TeamData.
        TeamData teamData = TeamData.getTeam(player.getTeam().getName());
        int wave = teamData.getSelected_Wave();
        int added = 0;
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            // SpawnEggItem.byId is empty for types without an egg, so only types with an egg are
            // added.
            if (SpawnEggItem.byId(type).isPresent()) {
                teamData.addToWaveEvenThoughNotKilled(type, wave);
                added++;
            }
        }

        // The loop counter is not effectively final, so it is copied before the sendSuccess lambda
        // captures it.
        final int count = added;
        source.sendSuccess(() -> Component.literal("Added " + count + " mobs to wave " + wave + "."), false);
        return 1;
    }
}
