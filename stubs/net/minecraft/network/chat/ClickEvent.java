// Stand-in for Minecraft's ClickEvent (host of the MAB mod); not the real class.
package net.minecraft.network.chat;

public interface ClickEvent {
    record RunCommand(String command) implements ClickEvent {
    }
}
