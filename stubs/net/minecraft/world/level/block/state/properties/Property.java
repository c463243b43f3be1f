// Stand-in for Minecraft's block state Property (host of the MAB mod); not the real class.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;

/** A named enum property; values are written in lower case, e.g. half=upper. */
public record Property<T extends Enum<T>>(String name, Class<T> type, T defaultValue) {
    /** Null for a value the property does not have. */
    public T parse(String value) {
        for (T constant : type.getEnumConstants()) {
            if (constant.name().toLowerCase(Locale.ROOT).equals(value)) return constant;
        }
        return null;
    }
}
