// Stand-in for Minecraft's SoundSource (host of the MAB mod); not the real class.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
