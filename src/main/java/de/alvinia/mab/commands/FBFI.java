/*
 * Answers which blocks drop a given item. The /fbfi argument is a greedy string, so an id needs no
 * quotes. listBlocks resolves the id in the item registry, passes the item and the calling player
 * to a finder function, and lists the matching block ids in the player's chat. The finder is a
 * parameter, so another command can reuse the same parsing and reply with a different search;
 * /fbfi passes BlockDrop.findBlocksForItem.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import de.alvinia.mab.randomizer.BlockDrop;

import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Registers /fbfi (find blocks for item) for every player: it lists the blocks already broken
 * under the current loot mode that drop the given item.
 */
public class FBFI {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    Commands.literal("fbfi")
                            .then(Commands.argument("item", StringArgumentType.greedyString())
                                    .executes(ctx -> listBlocks(ctx, BlockDrop::findBlocksForItem)))
            );
        });
    }

    /**
     * Player-only, as the loot depends on the player. The item is an id such as
     * "minecraft:diamond" or "diamond"; an unknown one fails. Also used by /findBlock.
     */
    static int listBlocks(CommandContext<CommandSourceStack> ctx, BiFunction<Item, Player, List<Block>> finder) {
        final CommandSourceStack source = ctx.getSource();

        ServerPlayer player;
        try {
            // Non-player sources throw here and get the failure reply with result 0.
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("Nur Spieler können diesen Befehl ausführen."));
            return 0;
        }

        final String itemId = StringArgumentType.getString(ctx, "item");
        // Identifier.parse adds the minecraft namespace when none is given, so "diamond" resolves
        // like "minecraft:diamond". getOptional is empty when no item is registered under the id.
        Optional<Item> item = BuiltInRegistries.ITEM.getOptional(Identifier.parse(itemId));
        if (item.isEmpty()) {
            source.sendFailure(Component.literal("Unknown item: " + itemId));
            return 0;
        }

        // The finder decides which blocks count. An empty list gets a "No block found" line
        // instead of an empty listing.
        List<Block> blocks = finder.apply(item.get(), player);
        if (blocks.isEmpty()) {
            // Both replies go to the player as system messages, not through the source, so they
            // show up as plain chat.
            player.sendSystemMessage(Component.literal("No block found that drops " + item.get() + "."));
        } else {
            // Block ids are joined with ", ", so stone and dirt give "minecraft:stone,
            // minecraft:dirt". The item itself is printed through its toString.
            player.sendSystemMessage(Component.literal("Blocks that drop " + item.get() + ": "
                    + blocks.stream().map(block -> BuiltInRegistries.BLOCK.getKey(block).toString()).collect(Collectors.joining(", "))));
        }
        return 1;
    }
}
