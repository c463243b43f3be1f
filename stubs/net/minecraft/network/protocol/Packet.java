// Stand-in for Minecraft's Packet (host of the MAB mod); not the real class.
package net.minecraft.network.protocol;

/** What a packet shows its player: a line such as "title: TEXT", or null for nothing. */
public interface Packet {
    String shown();
}
