package de.alvinia.mab;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Rules of the finale that need no game: the time format, and the finale commands outside a finale. */
class FinaleRulesTest extends ServerTest {

    @Test
    void recordedTimeReadsMinutesSecondsAndHundredths() {
        assertEquals("00:00.05", Finale.formatTime(50));
        assertEquals("01:01.99", Finale.formatTime(61_999));
        assertEquals("62:05.01", Finale.formatTime(3_725_010));
    }

    @Test
    void finaleCommandsFailOutsideAFinale() {
        ServerPlayer alice = onTeam("alice", "blue");
        run(alice, "/skipWave");
        run(alice, "/backToArena");
        assertEquals(2, server.log.stream().filter("[alice] error: You are not in a finale!"::equals).count());
        run(null, "/skipWave");
        assertPrinted("[console] error: Nur Spieler können diesen Befehl ausführen.");
    }
}
