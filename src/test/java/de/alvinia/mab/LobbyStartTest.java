/*
 * Checks the four teams a fresh world starts with, then saves a full team setup through a stop and
 * reads it back after a new start on the same world folder. The second test builds each kind of
 * saved state by clicks and commands first: members, collected mobs, a wave, its name and arena,
 * ready, the backpack, the own-mobs switch and the timer.
 */
package de.alvinia.mab;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** First start, what a stop saves and the next start restores. */
class LobbyStartTest extends ServerTest {

    @Test
    void firstStartGivesFourTeamsAndAStoppedTimer() {
        // Each row is name, arena offset, teleport position and colour. The offsets step by 500,
        // and the teleport points sit at the four corners of 0 and 100000 in x and z, all at y
        // -63.
        Object[][] teams = {
                {"green", 0, new BlockPos(0, -63, 0), ChatFormatting.GREEN},
                {"red", 500, new BlockPos(100000, -63, 100000), ChatFormatting.RED},
                {"blue", 1000, new BlockPos(0, -63, 100000), ChatFormatting.BLUE},
                {"yellow", 1500, new BlockPos(100000, -63, 0), ChatFormatting.YELLOW}};
        assertEquals(4, TeamData.teams.size());
        for (Object[] t : teams) {
            TeamData team = TeamData.getTeam((String) t[0]);
            assertEquals(t[1], team.getArenaOffset());
            assertEquals(t[2], team.getTeleportPos());
            assertEquals(t[3], team.getTeamColor());
            // The colour is also set on the scoreboard team of the same name.
            assertEquals(t[3], server.getScoreboard().getPlayerTeam((String) t[0]).getColor());
        }
        assertFalse(Timer.state.isRunning());
    }

    @Test
    void stopSavesTeamsTimerAndSettingsForTheNextStart() {
        ServerPlayer alice = onTeam("alice", "blue");
        ServerPlayer bob = onTeam("bob", "red");
        // Two zombies collected, then the faom switch, and a diamond put into slot 0 of the opened
        // backpack.
        collect(alice, "zombie", 2);
        alice.attack("faom");
        run(alice, "/backpack");
        alice.hold(Items.DIAMOND);
        alice.put(0);
        run(alice, "/initFinale");
        // In the preparation phase one zombie goes to wave 1, which is named Boss, moved to arena
        // 2 and marked ready; then the timer is set to 1h 30m.
        alice.attack("entity.minecraft.zombie");
        alice.attack("WaveNamer");
        alice.say("Boss");
        alice.attack("arena_selection");
        alice.attack("ready");
        run(alice, "/timer 1 30");

        server.stop();
        MAB.fightAgainstOwnMobs = false; // a new process starts with the defaults
        server = MinecraftServer.start(world);

        TeamData blue = TeamData.getTeam("blue");
        assertTrue(blue.hasPlayerUUID(alice.getUUID()) && TeamData.getTeam("red").hasPlayerUUID(bob.getUUID()));
        // Of the two zombies collected, one went into wave 1, so one stays in the pool.
        assertEquals(1, blue.getUnassigned().size());
        assertEquals(EntityType.ZOMBIE, blue.getWave(1).getEntities().get(0).getType());
        assertEquals("Boss", blue.getWaveName(1));
        // One arena_selection click from the default arena 1 gives 2.
        assertEquals(2, blue.getArena_number(1));
        assertTrue(blue.getReadyOrNot());
        assertTrue(blue.teamBackpack.getItem(0).is(Items.DIAMOND));
        assertTrue(MAB.fightAgainstOwnMobs);
        // The restored 1h 30m counts down once a player has joined: one second later it reads
        // 01:29:59.
        server.join("alice");
        server.tick(20);
        assertPrinted("[alice] actionbar: 01:29:59");
    }
}
