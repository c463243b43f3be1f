package de.alvinia.mab;

import net.minecraft.world.InteractionResult;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/** Loading: the host loads the mod from fabric.mod.json; its commands and handlers are in place. */
class LoadingTest extends ServerTest {

    @Test
    void hostLoadsTheModAndItsCommandsDispatch() {
        for (String command : new String[] {"timer", "config", "initFinale", "backpack", "saveitems", "loaditems", "randomizer",
                "fbfi", "findBlock", "addAll", "skipWave", "backToArena", "debugSpawnPoint", "spawnArena", "testcmd"}) {
            assertNotNull(server.getCommands().getDispatcher().getRoot().getChild(command), command);
        }
        run(admin("alice"), "/timer");
        assertPrinted("[alice] chat: Called /timer");

        // The settings panel is the mod's; a click on one of its switches reaches its listener.
        run(server.getPlayerList().getPlayerByName("alice"), "/config");
        assertEquals(InteractionResult.SUCCESS, server.getPlayerList().getPlayerByName("alice").attack("faom"));
    }
}
