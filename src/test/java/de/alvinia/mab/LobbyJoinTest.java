package de.alvinia.mab;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Join and welcome; a team member back on the scoreboard team after a restart. */
class LobbyJoinTest extends LobbyServerTest {

    @Test
    void firstJoinIsWelcomedWithConfigAndARejoinIsNot() {
        ServerPlayer bob = server.join("bob");
        assertPrinted("[bob] chat: Click here or type /config to open the config.");
        run(bob, "/config"); // what the link runs works for a player without admin rights
        assertNotNull(tagged("start_game"));
        server.leave("bob");
        server.join("bob");
        assertEquals(1, printed("[bob] chat: Thanks for downloading this mod!"));
    }

    @Test
    void restartWithSavedTeamsPutsRejoiningMemberBackOnScoreboardTeam() {
        onTeam("alice", "blue");
        restart();
        assertEquals(ChatFormatting.BLUE, server.getScoreboard().getPlayerTeam("blue").getColor());
        ServerPlayer alice = server.join("alice");
        assertEquals("blue", alice.getTeam().getName());
        assertTrue(TeamData.getTeam("blue").players.contains(alice));
    }
}
