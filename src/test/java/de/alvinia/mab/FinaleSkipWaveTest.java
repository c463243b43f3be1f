package de.alvinia.mab;

import java.util.List;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** /skipWave removes the wave's mobs, spawned and queued, so the finale moves to the next wave. */
class FinaleSkipWaveTest extends FinaleGame {

    @Test
    void skipWaveEndsTheCurrentWave() {
        game(List.of("zombie", "zombie"), "blue", "red");
        Entity spawned = waveMobs("blue").get(0);
        run(player("alice"), "/skipWave");
        assertPrinted("[alice] chat: Wave skipped.");
        assertTrue(spawned.isRemoved());
        server.tick(5);
        assertEquals(2, TeamData.getTeam("blue").current_wave);
        assertEquals(1, TeamData.getTeam("red").current_wave);
    }
}
