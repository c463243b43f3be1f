/*
 * Builds the settings panel with /config and clicks its switches, team blocks and timer widget. It
 * checks the game rules in every level, the switch colours, team membership and the minutes shown.
 * Left click (attack) and right click (use) act on the same entity tag, and sneaking changes the
 * timer step.
 */
package de.alvinia.mab;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** /config, settings switches, team join blocks, timer widget. */
class LobbyPanelTest extends LobbyServerTest {

    /**
     * Joins a player and runs /config, so the panel's tagged entities exist for the clicks that
     * follow.
     */
    ServerPlayer configured(String name) {
        ServerPlayer player = server.join(name);
        run(player, "/config");
        return player;
    }

    @Test
    void configBuildsThePanelInFrontOfThePlayerAndSetsTheGameRules() {
        ServerPlayer alice = server.join("alice");
        // From a player at 10, -60, 20 the faom switch lands at 8.5, -57.5, 16.5, an offset of
        // -1.5, +2.5 and -3.5 blocks.
        alice.setPos(10, -60, 20);
        run(alice, "/config");
        Entity faom = tagged("faom");
        assertEquals(8.5, faom.getX());
        assertEquals(-57.5, faom.getY());
        assertEquals(16.5, faom.getZ());
        // /config sets the rules in each level, not only the one the player is in.
        for (ServerLevel level : server.getAllLevels()) {
            GameRules rules = level.getGameRules();
            assertTrue(rules.get(GameRules.KEEP_INVENTORY));
            assertFalse(rules.get(GameRules.SHOW_ADVANCEMENT_MESSAGES) || rules.get(GameRules.SHOW_DEATH_MESSAGES)
                    || rules.get(GameRules.SEND_COMMAND_FEEDBACK) || rules.get(GameRules.COMMAND_BLOCK_OUTPUT));
        }
        // A green switch shows a setting that is on and a red one a setting that is off, matching
        // the rules above.
        assertTrue(shownAt("keep_inv").contains("green_concrete"));
        assertTrue(shownAt("show_deathmessages").contains("red_concrete"));
    }

    @Test
    void switchClickFlipsItsSettingAndColour() {
        ServerPlayer alice = configured("alice");
        // Left clicking the faom switch turns fightAgainstOwnMobs on and turns its block green.
        alice.attack("faom");
        assertTrue(MAB.fightAgainstOwnMobs);
        assertTrue(shownAt("faom").contains("green_concrete"));
        // A right click flips a switch as well, so keep inventory goes off in every level and its
        // block turns red.
        alice.use("keep_inv");
        for (ServerLevel level : server.getAllLevels()) assertFalse(level.getGameRules().get(GameRules.KEEP_INVENTORY));
        assertTrue(shownAt("keep_inv").contains("red_concrete"));
    }

    @Test
    void teamBlockPutsThePlayerOnThatTeamAndOffTheOldOne() {
        configured("alice");
        ServerPlayer bob = server.join("bob");
        // Clicking the red block moves bob to team red; every player gets the join message.
        bob.attack("red");
        assertPrinted("[alice] chat: bob joined team red!");
        assertPrinted("[bob] chat: bob joined team red!");
        assertEquals("red", bob.getTeam().getName());
        assertTrue(TeamData.getTeam("red").hasPlayerUUID(bob.getUUID()));
        // die returns the respawned player, and the later checks must use that object.
        bob = bob.die();
        // Joining blue also takes bob's UUID off red, so a player is on one team at a time.
        bob.use("blue");
        assertPrinted("[alice] chat: bob joined team blue!");
        assertEquals("blue", bob.getTeam().getName());
        assertTrue(TeamData.getTeam("blue").hasPlayerUUID(bob.getUUID()));
        assertFalse(TeamData.getTeam("red").hasPlayerUUID(bob.getUUID()));
    }

    @Test
    void timerWidgetAddsAMinuteOnLeftAndTakesOneOnRight() {
        ServerPlayer alice = configured("alice");
        // The timer starts at 1 minute: a left click gives 2 and a right click goes back to 1.
        alice.attack("timer");
        assertEquals(2, minutesShown());
        alice.use("timer");
        assertEquals(1, minutesShown());
    }

    @Test
    void timerWidgetStepsTenWhileSneakingAndStaysAtLeastOne() {
        ServerPlayer alice = configured("alice");
        alice.setShiftKeyDown(true);
        // Sneaking steps by 10: 1 + 10 = 11.
        alice.attack("timer");
        assertEquals(11, minutesShown());
        alice.setShiftKeyDown(false);
        // An ordinary left click makes 12; the sneaking right click then takes off 10, giving 2.
        alice.attack("timer");
        alice.setShiftKeyDown(true);
        alice.use("timer");
        assertEquals(2, minutesShown());
        // A sneaking right click at 2 would give -8, so the value stops at 1.
        alice.use("timer");
        assertEquals(1, minutesShown());
        alice.setShiftKeyDown(false);
        // A plain right click at 1 also stays at 1, the lowest value.
        alice.use("timer");
        assertEquals(1, minutesShown());
    }
}
