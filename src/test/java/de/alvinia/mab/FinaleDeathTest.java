package de.alvinia.mab;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** A player who dies in the finale stays in the roster, unannounced, and gets the wave boss bar back if they saw it. */
class FinaleDeathTest extends FinaleGame {

    @Test
    void respawnedPlayerStaysInTheTeam() {
        game(List.of("zombie"), "blue", "red");
        TeamData blue = TeamData.getTeam("blue");
        ServerPlayer alice = player("alice");
        int lines = server.log.size();
        ServerPlayer respawned = alice.die();
        assertFalse(server.log.subList(lines, server.log.size()).stream().anyMatch(line -> line.contains("joined team")));
        assertTrue(blue.players.contains(respawned) && !blue.players.contains(alice));
        assertTrue(respawned.bossBars.contains(blue.bossBar));
        assertTrue(alice.blockPosition().equals(respawned.blockPosition()) && alice.level() == respawned.level());

        // Boss bar switched off with the clock: it stays off after the next death.
        respawned.hold(Items.CLOCK);
        respawned.setShiftKeyDown(true);
        respawned.useBlock();
        assertFalse(respawned.die().bossBars.contains(blue.bossBar));
    }
}
