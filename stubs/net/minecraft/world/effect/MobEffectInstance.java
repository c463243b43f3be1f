// Stand-in for Minecraft's MobEffectInstance (host of the MAB mod); not the real class.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;

/** An effect with the ticks it has left; ambient, visible and showIcon are only kept. */
public class MobEffectInstance {
    private final Identifier effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(Identifier effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(Identifier effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Identifier getEffect() {
        return effect;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect + " " + amplifier + " (" + duration + " ticks)";
    }
}
