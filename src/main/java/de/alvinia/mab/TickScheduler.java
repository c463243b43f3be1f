/*
 * Runs a callback on the server's end-of-tick event every tickDelay ticks. Instances are kept in a
 * static map by name so that get, stopAll and remove can reach them. start hooks the instance's
 * handler into the event once, and after that it and stop only flip running. The handler returns
 * at once while the scheduler is stopped.
 */
package de.alvinia.mab;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

/**
 * A scheduler registered under an existing name replaces the map entry, and the older instance is
 * stopped, as get, stopAll and remove can no longer reach it.
 */
public class TickScheduler {
    private static final Map<String, TickScheduler> SCHEDULERS = new ConcurrentHashMap<>();
    
    private final String name;
    private final Consumer<MinecraftServer> tickAction;
    private boolean running = false;
    // the tick listener cannot be unregistered, so it is registered only once
    private boolean registered = false;
    private int tickDelay = 1;
    private int tickCounter = 0;

    public TickScheduler(String name, Consumer<MinecraftServer> tickAction) {
        this.name = name;
        this.tickAction = tickAction;
        TickScheduler replaced = SCHEDULERS.put(name, this);
        if (replaced != null) replaced.stop();
    }

    /**
     * Delays below 1 are clamped to 1, which means every tick. The method returns this so it can
     * be chained before start.
     */
    public TickScheduler withDelay(int delay) {
        this.tickDelay = Math.max(1, delay);
        return this;
    }

    public void start() {
        if (running) return;
        running = true;
        if (!registered) {
            ServerTickEvents.END_SERVER_TICK.register(this::tickHandler);
            registered = true;
        }
    }

    public void stop() {
        running = false;
    }

    private void tickHandler(MinecraftServer server) {
        if (!running) return;
        
        // Example: with delay 20, the counter reaches 20 on the twentieth running tick, the action
        // runs, and the counter resets to 0. stop does not reset the counter, so after a restart
        // the first run can come early.
        tickCounter++;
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
        return SCHEDULERS;
    }

    public boolean isRunning() {
        return running;
    }

    public String getName() {
        return name;
    }
}
