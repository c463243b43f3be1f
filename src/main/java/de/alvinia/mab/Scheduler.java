package de.alvinia.mab;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

/**
 * One-shot tasks that run at the end of a server tick once their delay in ticks has passed.
 */
public class Scheduler {
    private static final List<Task> tasks = new ArrayList<>();
    // the tick listener cannot be unregistered, so it is registered only once
    private static boolean registered = false;

    public static void init() {
        if (registered) return;
        registered = true;
        ServerTickEvents.END_SERVER_TICK.register(server -> tick());
    }

    /**
     * A delay of 0 runs the task at the next tick end, a delay of 20 one second later.
     */
    public static void schedule(int delayTicks, Runnable task) {
        tasks.add(new Task(delayTicks, task));
    }

    private static void tick() {
        // Works on a copy, so a task queued by a running task waits for a later tick.
        for (Task task : new ArrayList<>(tasks)) {
            if (task.ticksLeft-- <= 0) {
                tasks.remove(task);
                task.action.run();
            }
        }
    }

    private static class Task {
        private int ticksLeft;
        private final Runnable action;

        private Task(int ticksLeft, Runnable action) {
            this.ticksLeft = ticksLeft;
            this.action = action;
        }
    }
}
