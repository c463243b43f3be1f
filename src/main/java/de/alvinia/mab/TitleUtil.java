/*
 * Shows a coloured title and subtitle on one player's screen by sending the timing, title and
 * subtitle packets directly to that player's connection; fadeIn, stay and fadeOut are counted in
 * ticks.
 */
package de.alvinia.mab;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;

public class TitleUtil {

    public static void sendTitle(ServerPlayer player,
                                 String title,
                                 ChatFormatting titleColor,
                                 String subtitle,
                                 ChatFormatting subtitleColor,
                                 int fadeIn,
                                 int stay,
                                 int fadeOut) {

        Component titleComponent = Component.literal(title).withStyle(titleColor);
        ClientboundSetTitleTextPacket titlePacket =
                new ClientboundSetTitleTextPacket(titleComponent);

        Component subComponent = Component.literal(subtitle).withStyle(subtitleColor);
        ClientboundSetSubtitleTextPacket subtitlePacket =
                new ClientboundSetSubtitleTextPacket(subComponent);

        ClientboundSetTitlesAnimationPacket animationPacket =
                new ClientboundSetTitlesAnimationPacket(fadeIn, stay, fadeOut);

        // The timing packet goes first, so its fade values apply to the title that the next packet
        // puts on screen.
        player.connection.send(animationPacket);
        player.connection.send(titlePacket);
        player.connection.send(subtitlePacket);
    }
}
