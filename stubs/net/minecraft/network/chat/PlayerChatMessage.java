// Stand-in for Minecraft's PlayerChatMessage (host of the MAB mod); not the real class.
package net.minecraft.network.chat;

public record PlayerChatMessage(String signedContent) {
}
