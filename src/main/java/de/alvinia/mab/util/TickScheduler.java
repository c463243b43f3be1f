/*
 * Runs a callback at the end of every Nth server tick, with each scheduler kept in a shared static
 * registry under its name. start sets the running flag and hooks the tick event the first time,
 * while stop only clears the flag, so the hooked handler then returns early. The static methods
 * look up, stop or drop registered schedulers by name.
 */
package de.alvinia.mab.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class TickScheduler {
    private static final Map<String, TickScheduler> SCHEDULERS = new ConcurrentHashMap<>();
    private final String name;
    private final Consumer<MinecraftServer> tickAction;
    private boolean running = false;
    private boolean registered = false;
    private int tickDelay = 1;
    private int tickCounter = 0;

    public TickScheduler(String name, Consumer<MinecraftServer> tickAction) {
        this.name = name;
        this.tickAction = tickAction;
        // A second scheduler with the same name replaces this one in the registry and stops it, as
        // stopAll and remove no longer reach this one.
        TickScheduler replaced = SCHEDULERS.put(name, this);
        if (replaced != null) replaced.stop();
    }

    public TickScheduler withDelay(int delay) {
        // A delay below 1 is clamped, so withDelay(0) or a negative value runs the action every
        // tick.
        this.tickDelay = Math.max(1, delay);
        return this;
    }

    public void start() {
        if (running) return;
        running = true;
        // Fabric listeners cannot be unregistered, so the handler is registered only once
        if (!registered) {
            registered = true;
            ServerTickEvents.END_SERVER_TICK.register(this::tickHandler);
        }
    }

    public void stop() {
        running = false;
    }

    private void tickHandler(MinecraftServer server) {
        if (!running) return;

        tickCounter++;
        // With tickDelay 20, the counter climbs from 1 to 20 and the action fires on the 20th
        // tick. The counter is not reset by stop, so a restart resumes the count.
        if (tickCounter >= tickDelay) {
            tickCounter = 0;
            tickAction.accept(server);
        }
    }

    public static TickScheduler get(String name) {
        return SCHEDULERS.get(name);
    }

    public static void stopAll() {
        SCHEDULERS.values().forEach(TickScheduler::stop);
    }

    public static void remove(String name) {
        TickScheduler scheduler = SCHEDULERS.remove(name);
        if (scheduler != null) {
            scheduler.stop();
        }
    }

    public static Map<String, TickScheduler> getAll() {
        // The registry map itself is returned, so callers who change it change the registry.
        return SCHEDULERS;
    }

    public boolean isRunning() {
        return running;
    }

    public String getName() {
        return name;
    }
}
