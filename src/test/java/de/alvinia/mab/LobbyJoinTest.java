package de.alvinia.mab;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** J4 join and welcome; a team member back on the scoreboard team after a restart (GAPS mend b). */
class LobbyJoinTest extends ServerTest {

    @Test
    void restartWithSavedTeamsPutsRejoiningMemberBackOnScoreboardTeam() {
        onTeam("alice", "blue");
        restart();
        assertEquals(ChatFormatting.BLUE, server.getScoreboard().getPlayerTeam("blue").getColor());
        ServerPlayer alice = server.join("alice");
        assertEquals("blue", alice.getTeam().getName());
        assertEquals(1, TeamData.getTeam("blue").players.size());
    }
}
