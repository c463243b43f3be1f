/*
 * Checks that player-only commands refuse the console and admin-only commands refuse a player
 * without admin rights, and that a refused command leaves no trace in the world. Each refusal is
 * counted as an exact line in server.log, so each refused command must print its error once.
 */
package de.alvinia.mab;

import java.util.Collections;

import de.alvinia.mab.randomizer.BlockDrop;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.cow.Cow;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Who may run the commands: players only where the player matters, admins only where admin. */
class CommandRulesTest extends ServerTest {

    @Test
    void consoleAndNonAdminsAreRefused() {
        // Each of these 8 commands is run with a null player, meaning the console, and must log
        // the "Nur Spieler" error once, so the count equals the array length.
        String[] playerOnly = {"/spawnArena japan", "/testcmd", "/backpack", "/fbfi diamond", "/findBlock diamond", "/addAll", "/saveitems", "/loaditems"};
        for (String command : playerOnly) run(null, command);
        assertEquals(playerOnly.length, Collections.frequency(server.log, "[console] error: Nur Spieler können diesen Befehl ausführen."));

        // bob joins through server.join rather than admin(), so he has no admin rights; /config
        // and the click on the blue block still work for him and put him on team blue.
        ServerPlayer bob = server.join("bob");
        run(bob, "/config");
        bob.attack("blue");
        String[] adminOnly = {"/spawnArena japan", "/testcmd", "/randomizer on", "/findBlock diamond", "/addAll", "/saveitems", "/loaditems"};
        for (String command : adminOnly) run(bob, command);
        // 300 ticks give any delayed effect of a command time to appear before the checks below
        // confirm that none did.
        server.tick(300);
        // Each of the 7 admin-only commands stays unknown to bob, so the generic dispatcher error
        // appears 7 times.
        assertEquals(adminOnly.length, Collections.frequency(server.log, "[bob] error: Unknown or incomplete command"));
        // Nothing was built, summoned, switched on or put into wave 1: each line checks one
        // refused command's effect.
        assertTrue(server.overworld().placedStructures.isEmpty());
        assertTrue(server.overworld().getEntities().stream().noneMatch(Cow.class::isInstance));
        assertFalse(BlockDrop.useRandomLoot);
        assertTrue(TeamData.getTeam("blue").getWave(1).getEntities().isEmpty());
    }

    @Test
    void withoutTeamNoBackpackAndNoAddAll() {
        ServerPlayer alice = admin("alice");
        run(alice, "/backpack");
        assertPrinted("[alice] chat: You are not in a team!");
        assertNull(alice.getContainerMenu());
        run(alice, "/addAll");
        assertPrinted("[alice] error: You are not in a team!");
    }
}
