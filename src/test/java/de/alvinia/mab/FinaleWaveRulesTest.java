package de.alvinia.mab;

import java.util.List;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Wave rules: a killed wave mob leaves the tracked set at its death, a removed one at the next
 * check; a wave waits for every member alive and online.
 */
class FinaleWaveRulesTest extends FinaleGame {

    @Test
    void waveWaitsForEveryMemberAliveAndOnline() {
        onTeam("erin", "blue");
        game(List.of("zombie"), "blue", "red");
        TeamData blue = TeamData.getTeam("blue");
        server.leave("erin");
        player("alice").kill("for_blue");
        // The level forgets a removed mob, so only the death event takes it off the tracked set.
        assertTrue(waveMobs("blue").isEmpty());
        server.tick(20);
        assertEquals(1, blue.current_wave);
        server.join("erin");
        server.tick(5);
        assertEquals(2, blue.current_wave);

        // Dead and not yet respawned: wave 2 (empty) does not end until erin is back.
        player("erin").setHealth(0);
        server.tick(200);
        assertEquals(2, blue.current_wave);
        player("erin").die();
        server.tick(5);
        assertEquals(3, blue.current_wave);

        // A wave mob that leaves the level without dying (as a converted mob does) is dropped too.
        waveMobs("red").get(0).remove(Entity.RemovalReason.DISCARDED);
        server.tick(5);
        assertEquals(2, TeamData.getTeam("red").current_wave);
    }
}
