/*
 * Plays two waves of two zombies for team blue, from the countdown to the finish. On the way it
 * checks each mob's tag, persistence, spawn spot and fresh UUID, the boss bar after a kill, and
 * the finish messages. Team red names its wave, and blue sees that name.
 */
package de.alvinia.mab;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Countdown, spawning, boss bar and action bar; the waves end one by one until the team has finished. */
class FinaleWaveTest extends FinaleGame {

    @Test
    void wavesSpawnEndAndFinish() {
        prepare(List.of("zombie", "zombie"), "blue", "red");
        // bob clicks the wave namer and his next chat line, "Zombies", becomes the wave's name.
        player("bob").attack("WaveNamer");
        player("bob").say("Zombies");
        start(2);
        // The countdown shows 5 down to 1 before wave 1.
        for (int n = 5; n >= 1; n--) assertPrinted("[alice] subtitle: Starting in: " + n);
        assertPrinted("[alice] subtitle: Wave: 1");
        assertPrinted("[alice] actionbar: Wave: 1");

        Entity first = waveMobs("blue").get(0);
        // Only one mob is on the field at first; the second follows a few ticks later.
        assertEquals(1, waveMobs("blue").size());
        assertTrue(first.entityTags().contains("for_blue") && ((Mob) first).isPersistenceRequired() && onSpot(first, 0));
        // The spawned mob gets a new UUID, not the one stored in red's saved wave.
        assertFalse(TeamData.getTeam("red").getWave(1).getEntities().stream()
                .anyMatch(saved -> saved.getNbt().getString("UUID").orElseThrow().equals(first.getUUID().toString())));
        server.tick(5);
        assertEquals(2, waveMobs("blue").size());
        // Both spawned mobs come from saved entries, yet each has a UUID of its own.
        assertNotEquals(waveMobs("blue").get(0).getUUID(), waveMobs("blue").get(1).getUUID());

        player("alice").kill("for_blue");
        server.tick(5);
        player("alice").look();
        // One of two mobs killed leaves the boss bar at 50%.
        assertPrinted("[alice] boss bar: Wave: Zombies 50% red");
        player("alice").kill("for_blue");
        server.tick(5);
        assertEquals(2, TeamData.getTeam("blue").current_wave);
        // 300 ticks let the remaining wave run out, and blue finishes.
        server.tick(300);
        assertPrinted("[alice] subtitle: You finished!");
        // The other team is told which team finished.
        assertPrinted("[bob] subtitle: blue finished!");
        assertTrue(Finale.finishedTimes.containsKey("blue"));
    }
}
