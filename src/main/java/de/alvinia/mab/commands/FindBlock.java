package de.alvinia.mab.commands;

import com.mojang.brigadier.arguments.StringArgumentType;

import de.alvinia.mab.randomizer.BlockDrop;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.Commands;
import net.minecraft.server.permissions.Permissions;

/**
 * Registers the admin-only /findBlock command: like /fbfi, but it lists every block that drops
 * the item, broken or not.
 */
public class FindBlock {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    Commands.literal("findBlock")
                            .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                            .then(Commands.argument("item", StringArgumentType.greedyString())
                                    .executes(ctx -> FBFI.listBlocks(ctx, BlockDrop::findAllBlocksForItem)))
            );
        });
    }
}
