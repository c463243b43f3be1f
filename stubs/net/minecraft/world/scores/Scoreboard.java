// Stand-in for Minecraft's Scoreboard (host of the MAB mod); not the real class.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

/** The teams by name, and the team each member (a player name) belongs to. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamOfMember = new HashMap<>();

    /** The team of that name, or null. */
    public PlayerTeam getPlayerTeam(String name) {
        return teams.get(name);
    }

    /** The team the member belongs to, or null. */
    public PlayerTeam getPlayersTeam(String member) {
        return teamOfMember.get(member);
    }

    public PlayerTeam addPlayerTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    /** Moves the member into the team. */
    public boolean addPlayerToTeam(String member, PlayerTeam team) {
        teamOfMember.put(member, team);
        return true;
    }
}
