// Stand-in for Minecraft's Property (host of the MAB mod); not the real class.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;

public record Property<T extends Enum<T>>(String name, Class<T> type, T defaultValue) {
    /** A value by its name, e.g. "upper". */
    public T parse(String value) {
        return Enum.valueOf(type, value.toUpperCase(Locale.ROOT));
    }
}
