/*
 * Holds the timer's hours, minutes and seconds and its paused and running flags as saved data.
 * Every setter marks the state dirty so the next storage save writes it. CODEC maps the five
 * values to capitalized keys and rebuilds an instance on load.
 */
package de.alvinia.mab.save;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.saveddata.SavedData;

public class TimerState extends SavedData {

    private int hours;
    private int minutes;
    private int seconds;
    private boolean paused;
    private boolean running;

    public int getHours() { return hours; }
    public int getMinutes() { return minutes; }
    public int getSeconds() { return seconds; }
    public boolean isPaused() { return paused; }
    public boolean isRunning() { return running; }

    /**
     * Replaces all five values in one step; this is the only setter that changes paused and
     * running.
     */
    public void set(int h, int m, int s, boolean paused, boolean running) {
        this.hours = h;
        this.minutes = m;
        this.seconds = s;
        this.paused = paused;
        this.running = running;
        this.setDirty();
    }

    public void setHours(int h) { this.hours = h; this.setDirty(); }
    public void setMinutes(int m) { this.minutes = m; this.setDirty(); }
    public void setSeconds(int s) { this.seconds = s; this.setDirty(); }

    /**
     * The decode lambda assigns the fields directly instead of calling set, so a freshly loaded
     * state is not dirty and is not rewritten unless something changes it. All five keys are
     * required by fieldOf.
     */
    public static final Codec<TimerState> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.INT.fieldOf("Hours").forGetter(t -> t.hours),
                    Codec.INT.fieldOf("Minutes").forGetter(t -> t.minutes),
                    Codec.INT.fieldOf("Seconds").forGetter(t -> t.seconds),
                    Codec.BOOL.fieldOf("Paused").forGetter(t -> t.paused),
                    Codec.BOOL.fieldOf("Running").forGetter(t -> t.running)
            ).apply(instance, (h, m, s, p, r) -> {
                TimerState state = new TimerState();
                state.hours = h;
                state.minutes = m;
                state.seconds = s;
                state.paused = p;
                state.running = r;
                return state;
            })
    );
}
