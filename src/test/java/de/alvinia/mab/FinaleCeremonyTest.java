/*
 * Finishes a two-team finale and checks the ceremony structure, the teleport, the order of the
 * place subtitles and the chat results. A last step checks that /backToArena refuses once the
 * finale is over.
 */
package de.alvinia.mab;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Once every team has finished, the ceremony loads and reveals the places slowest first. */
class FinaleCeremonyTest extends FinaleGame {

    @Test
    void ceremonyRevealsThePlacesSlowestFirst() {
        game(List.of("zombie"), "blue", "red");
        finishAll("blue", "red");
        // 500 ticks let the ceremony load its structure and show every place.
        server.tick(500);
        assertTrue(server.getLevel("mab:arena_dimension").placedStructures.contains("mab:game/siegerehrung at 500 0 500"));
        assertPrinted("[server] /execute in mab:arena_dimension run tp @a 530 20 518 0 0");
        // substring(28) cuts off "[alice] subtitle: 1. Platz: ", which is 28 characters, leaving
        // the winning team's name.
        String first = server.log.stream().filter(line -> line.startsWith("[alice] subtitle: 1. Platz: ")).findFirst().orElseThrow().substring(28);
        // With only two teams, the team not in first place is second.
        String second = first.equals("blue") ? "red" : "blue";
        // First place needs the shorter or equal recorded time.
        assertTrue(Finale.finishedTimes.get(first) <= Finale.finishedTimes.get(second));
        int secondAt = server.log.indexOf("[alice] subtitle: 2. Platz: " + second);
        int firstAt = server.log.indexOf("[alice] subtitle: 1. Platz: " + first);
        // Place 2 must be logged before place 1, so the slower team is revealed first.
        assertTrue(secondAt >= 0 && secondAt < firstAt, server.log::toString);
        assertPrinted("[bob] chat: 1. " + first + " - " + Finale.formatTime(Finale.finishedTimes.get(first)));
        assertPrinted("[bob] chat: 2. " + second + " - " + Finale.formatTime(Finale.finishedTimes.get(second)));

        run(player("alice"), "/backToArena");
        assertPrinted("[alice] error: You are not in a finale!");
    }
}
