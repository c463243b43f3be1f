/*
 * Runs on every player join. It searches TeamData.teams for the player's UUID and, for each team
 * that lists them, puts them back on the scoreboard team of the same name and hands them to that
 * TeamData. A welcome message with a clickable /config link is shown only once per player. This is
 * tracked by a "welcome" entity tag that is added after the check.
 */
package de.alvinia.mab;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerPlayer;

public class PlayerJoinEvent {
    public static void register() {

        ServerPlayerEvents.JOIN.register((player) -> {
            TeamData.teams.forEach((s, teamData) -> {
                if (teamData.getPlayersUUIDS().contains(player.getUUID())) {
                    MAB.LOGGER.info(player.getName().toString());
                    // The scoreboard team is looked up by the map key, so a team only regains
                    // members if its key matches a scoreboard team name; otherwise it is skipped.
                    var team = MAB.mainWorld.getScoreboard().getPlayerTeam(s);
                    if (team != null) TeamData.scoreboard.addPlayerToTeam(player.getName().getString(), team);

                    teamData.addPlayer(player);
                }
            });

            //welcome message only on the first join
            if (!(player.entityTags().contains("welcome"))) {
                sendWelcomeMessage(player);
            }

            // Added after the check, so the first join still sees the message and later joins do
            // not.
            player.addTag("welcome");
        });
    }

    private static void sendWelcomeMessage(ServerPlayer player) {
        // Thirty blank lines push earlier chat out of view before the message.
        player.sendSystemMessage(Component.literal("\n".repeat(30)));
        player.sendSystemMessage(Component.literal("[Mod by Example Dev]").withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.BOLD));
        player.sendSystemMessage(Component.literal("Thanks for downloading this mod!").withStyle(ChatFormatting.DARK_AQUA));
        // The "/config" part runs that command when clicked and shows a hint on hover.
        player.sendSystemMessage(
                Component.literal("Click here or type ")
                        .withStyle(ChatFormatting.DARK_AQUA)
                        .append(
                                Component.literal("/config")
                                        .withStyle((style) -> style
                                                .withColor(ChatFormatting.AQUA)
                                                .withUnderlined(true)
                                                .withClickEvent(new ClickEvent.RunCommand("/config"))
                                                .withHoverEvent(new HoverEvent.ShowText(Component.literal("Click to run /config")))
                                        )
                        )
                        .append(Component.literal(" to open the config.").withStyle(ChatFormatting.DARK_AQUA))
        );
    }


}
