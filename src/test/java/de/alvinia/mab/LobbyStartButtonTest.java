/*
 * Drives the lobby's start button with panel clicks on tagged entities, then reads the console log
 * and the overworld entities it leaves behind. A start with every player on a team prints the
 * start commands and titles and clears the panel. A refused start leaves the panel and a stopped
 * timer. A lone team's start switches on MAB.fightAgainstOwnMobs. Each countdown check ticks 20
 * times, one second, and matches the actionbar line.
 */
package de.alvinia.mab;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start button. */
class LobbyStartButtonTest extends LobbyServerTest {

    @Test
    void startWithEveryoneOnATeamStartsTheGame() {
        ServerPlayer alice = admin("alice");
        ServerPlayer bob = server.join("bob");
        // /config spawns the panel whose team blocks and start button the clicks below hit by tag.
        run(alice, "/config");
        alice.attack("blue");
        bob.attack("red");
        // bob is on no team of his own making but clicks start; alice's admin rights are not
        // needed for it here.
        bob.attack("start_game");
        assertPrinted("[server] /effect give @a minecraft:night_vision infinite 0 true");
        assertPrinted("[server] /execute as @a at @s run playsound minecraft:entity.player.levelup ambient @s ~ ~ ~");
        assertPrinted("[alice] title: Game started!");
        assertPrinted("[bob] title: Game started!");
        assertPrinted("[server] /spreadplayers 0 0 10000 100000 true @a");
        // The button, timer widget, faom entity and blue team block are all gone after the start;
        // each name doubles as the failure message.
        for (String part : new String[] {"start_game", "timer", "faom", "blue"}) assertNull(tagged(part), part);
        // One second in, the countdown reads 00:00:59, so it ran from one minute.
        server.tick(20);
        assertPrinted("[bob] actionbar: 00:00:59");
    }

    @Test
    void startIsRefusedWhileSomeoneHasNoTeam() {
        ServerPlayer alice = onTeam("alice", "blue");
        server.join("bob");
        // bob is on no team, so the start is refused and both players get the subtitle.
        alice.attack("start_game");
        assertPrinted("[alice] subtitle: Not every player is in a team!");
        assertPrinted("[bob] subtitle: Not every player is in a team!");
        assertEquals(0, printed("[alice] title: Game started!"));
        assertNotNull(tagged("start_game"));
        assertFalse(Timer.state.isRunning());
    }

    @Test
    void aLonePlayerFightsOwnMobsAndMinutesOverAnHourCarryIntoHours() {
        ServerPlayer alice = onTeam("alice", "blue");
        alice.setShiftKeyDown(true);
        // Six sneaking clicks on the timer widget leave its label at 61 minutes.
        for (int i = 0; i < 6; i++) alice.attack("timer");
        assertEquals(61, minutesShown());
        alice.attack("start_game");
        assertTrue(MAB.fightAgainstOwnMobs);
        server.tick(20);
        // The 61 minutes carry into the hour field: one second after the start it reads 01:00:59,
        // not 00:60:59.
        assertPrinted("[alice] actionbar: 01:00:59");
    }
}
