/*
 * Switches the block-drop randomizer and its loot scope from chat. The on and off branches set
 * BlockDrop.useRandomLoot, and the mode branches set BlockDrop.lootMode to GLOBAL, TEAM or PLAYER.
 * Both are static fields shared by the whole server, so a change made by one admin applies to
 * every player.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.context.CommandContext;

import de.alvinia.mab.randomizer.BlockDrop;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

/**
 * Registers the admin-only /randomizer command: on, off, and mode global, team or player.
 */
public class Randomizer {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Each leaf has its own executes, so a bare "/randomizer" or "/randomizer mode" has no
            // handler and Brigadier rejects it as incomplete.
            dispatcher.register(
                    Commands.literal("randomizer")
                            .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                            .then(Commands.literal("on")
                                    .executes(ctx -> setRandomLoot(ctx, true)))
                            .then(Commands.literal("off")
                                    .executes(ctx -> setRandomLoot(ctx, false)))
                            .then(Commands.literal("mode")
                                    .then(Commands.literal("global")
                                            .executes(ctx -> setLootMode(ctx, BlockDrop.LootMode.GLOBAL)))
                                    .then(Commands.literal("team")
                                            .executes(ctx -> setLootMode(ctx, BlockDrop.LootMode.TEAM)))
                                    .then(Commands.literal("player")
                                            .executes(ctx -> setLootMode(ctx, BlockDrop.LootMode.PLAYER))))
            );
        });
    }

    /**
     * Turning it on registers the block-break handler, which stays registered and checks
     * useRandomLoot on every break.
     */
    private static int setRandomLoot(CommandContext<CommandSourceStack> ctx, boolean on) {
        if (on) {
            // The handler is registered before the flag is set, so it exists whenever
            // useRandomLoot is true.
            BlockDrop.register();
        }
        // "off" only clears the flag. The handler stays registered and gives normal drops again,
        // which the tests check with stone dropping stone.
        BlockDrop.useRandomLoot = on;
        ctx.getSource().sendSuccess(() -> Component.literal("Randomizer " + (on ? "on" : "off")), false);
        return 1;
    }

    private static int setLootMode(CommandContext<CommandSourceStack> ctx, BlockDrop.LootMode mode) {
        BlockDrop.lootMode = mode;
        // name().toLowerCase() echoes the literal the admin typed, so TEAM replies "Loot mode:
        // team".
        ctx.getSource().sendSuccess(() -> Component.literal("Loot mode: " + mode.name().toLowerCase()), false);
        return 1;
    }
}
