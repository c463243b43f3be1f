// Stand-in for Fabric API's ServerMessageEvents (host of the MAB mod); not the real class.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.level.ServerPlayer;

public class ServerMessageEvents {
    /** The message is sent only when every listener returns true. */
    public static final Event<AllowChatMessage> ALLOW_CHAT_MESSAGE = new Event<>(listeners -> (message, sender, chatType) ->
            listeners.stream().allMatch(listener -> listener.allowChatMessage(message, sender, chatType)));

    public interface AllowChatMessage {
        /** chatType is the chat type's id, "minecraft:chat" for a player's chat. */
        boolean allowChatMessage(PlayerChatMessage message, ServerPlayer sender, String chatType);
    }
}
