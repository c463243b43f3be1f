/*
 * Opens the shared chest of the calling player's team. It maps the player's scoreboard team name
 * to TeamData, and stops with a red chat message if the player has no team or the name has no
 * TeamData.
 */
package de.alvinia.mab;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

public class TeamBackpack {
    
    public static void open(ServerPlayer player) {
        // Find which team this player belongs to
        if (player.getTeam() == null) {
            player.sendSystemMessage(Component.literal("You are not in a team!").withStyle(ChatFormatting.RED));
            return;
        }
        
        String teamName = player.getTeam().getName();
        TeamData teamData = TeamData.getTeam(teamName);
        
        if (teamData == null) {
            player.sendSystemMessage(Component.literal("Team not found!").withStyle(ChatFormatting.RED));
            return;
        }
        
        // Create a menu provider for the team backpack
        final SimpleContainer backpack = teamData.teamBackpack;
        
        // A 9x5 chest menu with 5 rows shows 45 slots of the container, titled in the team's
        // colour and bold.
        player.openMenu(new SimpleMenuProvider(
            (containerId, playerInventory, player1) -> new ChestMenu(MenuType.GENERIC_9x5, containerId, playerInventory, backpack, 5),
            Component.literal("Team Backpack").withStyle(style -> style.withColor(teamData.formatting).withBold(true))
        ));
    }
}
