// Stand-in for Minecraft's ServerGamePacketListenerImpl (host of the MAB mod); not the real class.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection: what is sent is printed as the player receives it. */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private String lastActionbar;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** An action bar that repeats the one before it is not printed again. */
    public void send(Packet packet) {
        String shown = packet.shown();
        if (shown == null) return;
        if (shown.startsWith("actionbar: ")) {
            if (shown.equals(lastActionbar)) return;
            lastActionbar = shown;
        }
        player.server.print("[" + player.getName().getString() + "] " + shown);
    }
}
