// Stand-in for Minecraft's ClientboundSystemChatPacket (host of the MAB mod); not the real class.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** overlay true shows the text on the action bar instead of the chat. */
public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet {
    @Override
    public String shown() {
        return (overlay ? "actionbar: " : "chat: ") + content.getString();
    }
}
