package de.alvinia.mab;

import java.util.List;

import org.junit.jupiter.api.Test;

/** /debugSpawnPoint tells the respawn point the finale set, or that none is set. */
class FinaleSpawnPointTest extends FinaleGame {

    @Test
    void debugSpawnPointTellsTheRespawnPoint() {
        run(admin("alice"), "/debugSpawnPoint");
        assertPrinted("[alice] chat: No respawn point set.");
        server.leave("alice");
        game(List.of("zombie"), "blue", "red");
        run(player("alice"), "/debugSpawnPoint");
        assertPrinted("[alice] chat: Respawn point: mab:arena_dimension " + player("alice").blockPosition());
    }
}
