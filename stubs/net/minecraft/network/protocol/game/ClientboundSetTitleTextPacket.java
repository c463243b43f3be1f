// Stand-in for Minecraft's ClientboundSetTitleTextPacket (host of the MAB mod); not the real class.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitleTextPacket(Component text) implements Packet {
    @Override
    public String shown() {
        return "title: " + text.getString();
    }
}
