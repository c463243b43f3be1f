package de.alvinia.mab;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;

public class PlayerDeathEvent {
    public static void register() {
        // A respawned player is a new object. It replaces the old one in its team's roster without
        // the join broadcast, and gets the wave boss bar back if it was shown before.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            TeamData.teams.values().forEach(teamData -> {
                if (!teamData.hasPlayerUUID(newPlayer.getUUID())) return;
                teamData.players.remove(oldPlayer);
                // TeamData.addPlayer skips the join message for players tagged "died"; the tag covers
                // this re-add only, so later team joins are announced again.
                newPlayer.addTag("died");
                teamData.addPlayer(newPlayer);
                newPlayer.removeTag("died");
                if (newPlayer.entityTags().contains("WaveBossbar")) {
                    teamData.bossBar.addPlayer(newPlayer);
                }
            });
        });
    }
}
