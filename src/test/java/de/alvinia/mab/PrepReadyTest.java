/*
 * Checks the step from every team ready to the finales. blue with a zombie and red with a creeper
 * both click ready. The test then ticks one at a time, noting on which tick each structure piece
 * appears in the arena level's placedStructures list and when the survival game mode is set. The
 * arena positions follow from the team data checked in LobbyStartTest.
 */
package de.alvinia.mab;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Once every active team is ready the arenas are built one after another, then the finales start. */
class PrepReadyTest extends ServerTest {

    @Test
    void readyTeamsGetTheOpponentsArenasThenTheirFinales() {
        ServerPlayer alice = onTeam("alice", "blue");
        ServerPlayer bob = onTeam("bob", "red");
        collect(alice, "zombie", 1);
        collect(bob, "creeper", 1);
        run(alice, "/initFinale");
        // blue's wave 1 is moved to arena 2, Japan, which shows up among the first pieces of the
        // arenas built for red.
        alice.attack("arena_selection");
        alice.attack("ready");
        bob.attack("ready");
        assertPrinted("[alice] chat: red is ready!");
        // Once both are ready, everyone turns spectator, all non-players are killed, and block
        // drops, mob drops and griefing are off in every level.
        assertPrinted("[server] /gamemode spectator @a");
        assertPrinted("[server] /kill @e[type=!player]");
        for (ServerLevel level : server.getAllLevels()) {
            GameRules rules = level.getGameRules();
            assertFalse(rules.get(GameRules.BLOCK_DROPS) || rules.get(GameRules.MOB_DROPS) || rules.get(GameRules.MOB_GRIEFING));
        }

        server.tick(1);
        // The first tick puts alice over red's first arena for blue. x 500 is red's offset added
        // to blue's teleport x of 0, z 101000 is blue's teleport z plus 1000, and she stands at
        // the block centre.
        assertEquals("500.50 -63.00 101000.50", alice.position().toString());
        assertPrinted("[alice] subtitle: Spawning red 1. arena for blue...");
        // tick of each placed piece, and of the finales' start
        ServerLevel arena = server.getLevel("mab:arena_dimension");
        List<Integer> placedAt = new ArrayList<>();
        int finalesAt = 0;
        // The loop marks each new piece with the tick it appeared on and keeps the first tick that
        // shows the survival command.
        for (int tick = 2; tick <= 722; tick++) {
            server.tick(1);
            while (placedAt.size() < arena.placedStructures.size()) placedAt.add(tick);
            if (finalesAt == 0 && server.log.contains("[server] /gamemode survival @a")) finalesAt = tick;
        }
        assertEquals(72, placedAt.size());
        List<String> firstPieces = new ArrayList<>();
        List<Integer> firstPiecesAt = new ArrayList<>();
        for (int i = 0; i < 72; i++) {
            if (arena.placedStructures.get(i).contains("/1 at ")) {
                firstPieces.add(arena.placedStructures.get(i));
                firstPiecesAt.add(placedAt.get(i));
            }
        }
        // Arena n for a team sits at that team's teleport point plus the opponent's offset in x
        // and 1000 × n in z. Red's offset 500 gives x 500 for blue. Blue's offset 1000 plus red's
        // x of 100000 gives 101000 for red, whose wave 1 uses Japan.
        assertEquals(List.of("mab:ancient_city/1 at 500 -63 101000", "mab:ancient_city/1 at 500 -63 102000",
                "mab:ancient_city/1 at 500 -63 103000", "mab:japan/1 at 101000 -63 101000",
                "mab:ancient_city/1 at 101000 -63 102000", "mab:ancient_city/1 at 101000 -63 103000"), firstPieces);
        // Each arena's first piece comes 100 ticks after the previous one.
        assertEquals(List.of(2, 102, 202, 302, 402, 502), firstPiecesAt);
        // A later piece of blue's first arena lands at tick 222, after the third arena's first
        // piece at 202, so building of arenas overlaps.
        assertEquals(222, placedAt.get(arena.placedStructures.indexOf("mab:ancient_city/3c at 596 -63 101144")));
        // The finales start at tick 701, 199 ticks after the last arena's first piece, with a
        // finale for each of both teams.
        assertEquals(701, finalesAt);
        assertEquals(Set.of("blue", "red"), Finale.finale_obj.keySet());
    }
}
