// Stand-in for Minecraft's HoverEvent (host of the MAB mod); not the real class.
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }
}
