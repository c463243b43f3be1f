/*
 * Starts the finale. It moves each player who is on a team to that team's teleport position in the
 * mod's arena dimension, lets them fly and gives them a very long interaction range, then fixes
 * the time at midnight and stops weather and time. It records which teams have online players,
 * shows a wave setup display for each of those teams and prints preparation instructions to
 * everyone. activeTeams is static state, so checkIfAllTeamsAreReady only gives a meaningful answer
 * after teleportAllTeamsToDimension has filled it.
 */
package de.alvinia.mab;

import java.util.ArrayList;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public class InitFinale {
    /**
     * Becomes true when the finale starts; nothing in this class sets it back.
     */
    public static boolean initFinale = false;
    public static ArrayList<String> activeTeams = new ArrayList<>();

    public static void teleportAllTeamsToDimension(MinecraftServer server) {
        initFinale = true;

        // Get target world
        ServerLevel targetWorld = server.getLevel(ResourceKey.create(
                Registries.DIMENSION,
                Identifier.fromNamespaceAndPath("mab", "arena_dimension")
        ));

        // Teleport all players
        server.getPlayerList().getPlayers().forEach(player -> {
            // Players without a team are skipped entirely: no teleport, flight or range change.
            if (player.getTeam() == null) return;

            // Team data is looked up by the scoreboard team name.
            TeamData teamData = TeamData.getTeam(player.getTeam().getName());
            BlockPos blockPos = teamData.getTeleportPos();

            player.getAbilities().mayfly = true;
            player.getAbilities().flying = true;


            player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE)
                    .setBaseValue(999.0);

            // Sends the changed mayfly and flying flags to the client so flight takes effect
            // there.
            player.onUpdateAbilities();



            // Targets the block's corner coordinates rather than its centre, with zero velocity,
            // yaw -180, pitch 0 and no relative components.
            player.teleport(new TeleportTransition(targetWorld,new Vec3(blockPos.getX(),blockPos.getY(),blockPos.getZ()), Vec3.ZERO,-180,0, Set.of(), TeleportTransition.DO_NOTHING));
        });

        // Set time to midnight and stop weather cycle
        targetWorld.getServer().getCommands().performPrefixedCommand(targetWorld.getServer().createCommandSourceStack(),"time set midnight");
        // Weather is frozen on every level, not only the arena.
        GameRuleUtil.setGameRuleForAllWorlds(server,GameRules.ADVANCE_WEATHER,false);

        // Update active teams list
        activeTeams.clear();
        // The list is cleared and rebuilt so teams from an earlier run do not remain.
        addActiveTeams(server);

        // Show pre-wave UI for every team

        activeTeams.forEach(s -> {
            BlockPos blockPos = TeamData.getTeam(s).getTeleportPos();
            ShowWaveConfig.show(blockPos.getX(),blockPos.getY(),blockPos.getZ(),targetWorld,TeamData.getTeam(s));
        });

        // Inform all players about the preparation phase

        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            // Twenty-four blank lines push older chat out of view before the instructions.
            p.sendSystemMessage(Component.literal("\n".repeat(24)));
            p.sendSystemMessage(
                    Component.literal("[Preparation Phase]").withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.BOLD)
            );

            p.sendSystemMessage(
                    Component.literal("Left-click an egg to add mobs — multiplied by your hotbar slot number.")
                            .withStyle(ChatFormatting.DARK_AQUA)
            );

            p.sendSystemMessage(
                    Component.literal("Right-click an egg to remove mobs — multiplied by your hotbar slot number.")
                            .withStyle(ChatFormatting.DARK_AQUA)
            );

            p.sendSystemMessage(
                    Component.literal("While sneaking: 5 × your hotbar slot number.")
                            .withStyle(ChatFormatting.DARK_AQUA)
            );
        }

        // Stop advancing time
        GameRuleUtil.setGameRuleForAllWorlds(server,GameRules.ADVANCE_TIME,false);

    }

    /**
     * Adds each team name once, in the order its first online member is met.
     */
    private static void addActiveTeams(MinecraftServer server) {
        server.getPlayerList().getPlayers().forEach(player -> {
            if(player.getTeam() != null) {
            if (!(activeTeams.contains(player.getTeam().getName()))) {
                activeTeams.add(player.getTeam().getName());
            }
            }
        });

    }

    public static boolean checkIfAllTeamsAreReady() {
        // A one-element array is used because the lambda cannot change a local int.
        int[] readycount = {0};

        activeTeams.forEach(s -> {
            if(TeamData.getTeam(s).getReadyOrNot()) {
                readycount[0]++;
            }
        });

        // An empty list gives 0 == 0, so the result is true when no team is active.
        return readycount[0] == activeTeams.size();

    }
}
