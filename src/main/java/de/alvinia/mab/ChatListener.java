package de.alvinia.mab;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;

public class ChatListener {
    public static void register() {
        // Chat from players tagged "namer" renames their team's wave and returning false keeps the
        // message from being sent. A namer on no team, or on a team without team data, chats as
        // usual.
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((signedMessage, player, parameters) -> {
            if (player.entityTags().contains("namer") && player.getTeam() != null && TeamData.getTeam(player.getTeam().getName()) != null) {
                TeamData.getTeam(player.getTeam().getName()).waveNamer.rename(signedMessage.signedContent());
                return false;
            }
            return true; // normale Verarbeitung
        });
    }
}
