// Stand-in for Minecraft's ChatFormatting (host of the MAB mod); not the real class.
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
    DARK_GREEN, DARK_AQUA, GOLD, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE, BOLD, UNDERLINE;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** Null for an unknown name. */
    public static ChatFormatting getByName(String name) {
        for (ChatFormatting formatting : values()) {
            if (formatting.getName().equals(name)) return formatting;
        }
        return null;
    }
}
