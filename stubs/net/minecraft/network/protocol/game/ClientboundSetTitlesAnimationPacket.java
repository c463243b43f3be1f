// Stand-in for Minecraft's ClientboundSetTitlesAnimationPacket (host of the MAB mod); not the real class.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) implements Packet {
    @Override
    public String shown() {
        return null;
    }
}
