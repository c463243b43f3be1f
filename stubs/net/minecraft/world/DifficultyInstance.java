// Stand-in for Minecraft's DifficultyInstance (host of the MAB mod); not the real class.
package net.minecraft.world;

public record DifficultyInstance(int difficulty) {
}
