// Stand-in for Minecraft's PlayerTeam (host of the MAB mod); not the real class.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

/** A scoreboard team: its name and colour. */
public class PlayerTeam {
    private final String name;
    private ChatFormatting color = ChatFormatting.WHITE;

    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ChatFormatting getColor() {
        return color;
    }

    public void setColor(ChatFormatting color) {
        this.color = color;
    }
}
