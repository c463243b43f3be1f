package de.alvinia.mab;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Fight against own mobs: a team ready alone gets arenas of its own waves (without it, see PrepReadyTest). */
class PrepOwnMobsTest extends ServerTest {

    @Test
    void aLoneTeamFightingItsOwnMobsGetsItsOwnArenas() {
        ServerPlayer alice = onTeam("alice", "blue");
        alice.attack("faom");
        collect(alice, "zombie", 1);
        run(alice, "/initFinale");
        alice.attack("ready");
        server.tick(202);
        assertEquals(List.of("mab:ancient_city/1 at 1000 -63 101000", "mab:ancient_city/1 at 1000 -63 102000",
                "mab:ancient_city/1 at 1000 -63 103000"), server.getLevel("mab:arena_dimension").placedStructures.stream()
                .filter(placed -> placed.contains("/1 at ")).toList());
    }
}
