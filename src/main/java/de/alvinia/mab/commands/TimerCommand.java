/*
 * Registers the admin-only /timer command and routes its forms to the shared Timer. "/timer
 * <hours> <minutes>" starts it, "pause" and "resume" forward to the matching Timer calls, and a
 * bare "/timer" only echoes a message. Each handler reports success to the sender before it calls
 * Timer, and every handler returns 1.
 */
package de.alvinia.mab.commands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import de.alvinia.mab.Timer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

public class TimerCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    Commands.literal("timer")
                            .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                            .executes(TimerCommand::timerWithoutArguments)
                            .then(Commands.literal("resume")
                                    .executes(TimerCommand::resumeTimer))
                            .then(Commands.literal("pause")
                                    .executes(TimerCommand::pauseTimer))
                            .then(Commands.argument("hours", IntegerArgumentType.integer(0))
                                    .then(Commands.argument("minutes", IntegerArgumentType.integer(0, 59))
                                            .executes(TimerCommand::startTimer)))
            );
        });
    }

    /**
     * Only reports a message. It neither reads nor changes the timer.
     */
    private static int timerWithoutArguments(CommandContext<CommandSourceStack> context) {
        context.getSource().sendSuccess(() -> Component.literal("Called /timer"), false);
        return 1;
    }

    private static int startTimer(CommandContext<CommandSourceStack> context) {
        int h = IntegerArgumentType.getInteger(context, "hours");
        int min = IntegerArgumentType.getInteger(context, "minutes");

        // The false flag keeps this feedback from being broadcast to other operators.
        context.getSource().sendSuccess(() -> Component.literal("Timer started for " + h + "h " + min + "m"),
                false);

        // Uses the source's server, so the command works from the console as well as from a
        // player.
        Timer.start(context.getSource().getServer(), h, min);
        return 1;
    }

    private static int resumeTimer(CommandContext<CommandSourceStack> context) {
        context.getSource().sendSuccess(() -> Component.literal("Timer resumed"), false);
        Timer.resume(context.getSource().getServer());
        return 1;
    }

    private static int pauseTimer(CommandContext<CommandSourceStack> context) {
        context.getSource().sendSuccess(() -> Component.literal("Timer paused"), false);
        Timer.pause(context.getSource().getServer());
        return 1;
    }

}
