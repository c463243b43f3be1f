/*
 * Registers an admin-only /testcmd. When a player runs it, it logs that player's UUID, shows a
 * text in the action bar and spawns a half-size cow at the player's exact position. A non-player
 * source gets a failure message and result 0.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.context.CommandContext;

import de.alvinia.mab.MAB;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.cow.Cow;

public class Test {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    Commands.literal("testcmd")
                            .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                            .executes(Test::testCommand)
            );
        });
    }

    /**
     * Returns 1 whether or not a cow was created. Only a non-player source yields 0.
     */
    private static int testCommand(CommandContext<CommandSourceStack> ctx) {
        final CommandSourceStack source = ctx.getSource();

        ServerPlayer player;
        try {
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("Nur Spieler können diesen Befehl ausführen."));
            return 0;
        }

        ServerLevel world = source.getLevel();

        // The UUID goes to the server log, not to the player.
        MAB.LOGGER.info(player.getUUID().toString());

        // Sending the packet directly with the overlay flag set shows the text above the hotbar
        // instead of in chat.
        player.connection.send(new ClientboundSystemChatPacket(
                Component.literal("ttttttttttteeeeeesssssssssssst"),
                true // true = actionbar
        ));

        // create can return null, so the cow is configured and added only when one was built.
        Cow cow = EntityType.COW.create(world, EntitySpawnReason.COMMAND);
        if (cow != null) {
            // Uses the precise position rather than the block position, so the cow appears exactly
            // where the player stands.
            cow.setPos(player.position());

            // A base scale of 0.5 halves the cow's size and hitbox. It is set before
            // addFreshEntity, so the cow appears at that size.
            cow.getAttribute(Attributes.SCALE).setBaseValue(0.5);

            world.addFreshEntity(cow);
        }
        return 1;
    }
}
