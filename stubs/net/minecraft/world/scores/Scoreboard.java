// Stand-in for Minecraft's Scoreboard (host of the MAB mod); not the real class.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

/** Teams by name and the team of each member (a player name). Not saved across restarts. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByMember = new HashMap<>();

    /** The team of that name, or null. */
    public PlayerTeam getPlayerTeam(String name) {
        return teams.get(name);
    }

    /** The team that member belongs to, or null. */
    public PlayerTeam getPlayersTeam(String member) {
        return teamsByMember.get(member);
    }

    public PlayerTeam addPlayerTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    /** Moves the member into the team, out of any other. */
    public boolean addPlayerToTeam(String member, PlayerTeam team) {
        teamsByMember.put(member, team);
        return true;
    }
}
