/*
 * Runs a persisted hours-minutes-seconds countdown held in a TimerState from TimerPersistence,
 * kept as static state for the whole server. load and start hook onTick into the start-of-tick
 * event at most once, guarded by MAB.timerTick. pause, resume and stop only rewrite and save the
 * state, which onTick reads every tick. Every 20 counted ticks it removes one second, saves, and
 * shows the time to all players. When zero is reached, it stops and calls
 * InitFinale.teleportAllTeamsToDimension.
 */
package de.alvinia.mab;

import de.alvinia.mab.save.TimerPersistence;
import de.alvinia.mab.save.TimerState;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Timer {
    /**
     * Advances only on ticks where the timer is running and unpaused, so a pause keeps the
     * position within the current second.
     */
    private static int tick = 0;
    public static TimerState state;

    public static int hours = 0;
    public static int minutes = 1;
    public static int seconds = 0;

    public static void load(MinecraftServer server) {
        state = TimerPersistence.get(server);
        if (state.isRunning() && !MAB.timerTick) {
            ServerTickEvents.START_SERVER_TICK.register(Timer::onTick);
            MAB.timerTick = true;
        }
    }

    /**
     * Seconds always start at 0, and the new time is saved before the listener is registered.
     */
    public static void start(MinecraftServer server, int hours, int minutes) {
        state = TimerPersistence.get(server);
        state.set(hours, minutes, 0, false, true);
        TimerPersistence.save(server);

        if (!MAB.timerTick) {
            ServerTickEvents.START_SERVER_TICK.register(Timer::onTick);
        }
        MAB.timerTick = true;
    }

    /**
     * pause and resume need state to have been set by load or start first.
     */
    public static void pause(MinecraftServer server) {
        state.set(state.getHours(), state.getMinutes(), state.getSeconds(), true, true);
        TimerPersistence.save(server);
    }

    public static void resume(MinecraftServer server) {
        state.set(state.getHours(), state.getMinutes(), state.getSeconds(), false, true);
        TimerPersistence.save(server);
    }

    public static void stop(MinecraftServer server) {
        state.set(0, 0, 0, true, false);
        TimerPersistence.save(server);
    }

    private static void onTick(MinecraftServer server) {
        if (state == null || state.isPaused() || !state.isRunning()) return;
        // Borrowing example: 0:01:00 becomes 0:00:59, and 1:00:00 becomes 0:59:59. At 0:00:00 the
        // countdown ends, and the method returns before the display and before tick advances.
        if (tick % 20 == 0) {
            hours = state.getHours();
            minutes = state.getMinutes();
            seconds = state.getSeconds();
            if (seconds > 0) seconds--;
            else {
                if (minutes > 0) {
                    minutes--;
                    seconds = 59;
                } else {
                    if (hours > 0) {
                        hours--;
                        minutes = 59;
                        seconds = 59;
                    } else {
                        stop(server);
                        InitFinale.teleportAllTeamsToDimension(server);
                        return;
                    }
                }
            }

            // Saved every second, so a restart continues from the last shown time.
            state.set(hours, minutes, seconds, false, true);
            TimerPersistence.save(server);

            String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            Component message = Component.literal(timeString)
                    .setStyle(Style.EMPTY.withBold(true).withColor(ChatFormatting.DARK_GREEN));
            // The true flag shows the time as an overlay above the hotbar instead of as a chat
            // line.
            ClientboundSystemChatPacket packet = new ClientboundSystemChatPacket(message, true);
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                player.connection.send(packet);
            }
        }
        tick++;
    }

}
