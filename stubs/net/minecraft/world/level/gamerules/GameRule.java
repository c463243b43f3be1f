// Stand-in for Minecraft's GameRule (host of the MAB mod); not the real class.
package net.minecraft.world.level.gamerules;

public record GameRule<T>(String name, T defaultValue) {
}
