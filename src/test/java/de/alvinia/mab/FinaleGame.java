package de.alvinia.mab;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * A game up to the finale, played at the console: one player per team (alice, bob, carol, dave)
 * collects mobs and puts them into wave 1, then every team is ready. One game per test class, as
 * the finale keeps its runs in statics.
 */
abstract class FinaleGame extends ServerTest {
    static final String[] NAMES = {"alice", "bob", "carol", "dave"};

    /** Teams joined, mobs collected and put into wave 1 (one button click each); nobody ready yet. */
    void prepare(List<String> mobs, String... teams) {
        for (int i = 0; i < teams.length; i++) {
            ServerPlayer player = onTeam(NAMES[i], teams[i]);
            mobs.forEach(mob -> collect(player, mob, 1));
        }
        run(player("alice"), "/initFinale");
        for (int i = 0; i < teams.length; i++) {
            ServerPlayer player = player(NAMES[i]);
            mobs.forEach(mob -> player.attack("entity.minecraft." + mob));
        }
    }

    /** Every team clicks ready; ticks until every team's first wave mob is on the field. */
    void start(int teams) {
        for (int i = 0; i < teams; i++) player(NAMES[i]).attack("ready");
        for (int t = 0; t < 10000 && !(Finale.finale_obj.size() == teams
                && Finale.finale_obj.values().stream().noneMatch(f -> f.activeWaveEntities.isEmpty())); t++) {
            server.tick(1);
        }
    }

    void game(List<String> mobs, String... teams) {
        prepare(mobs, teams);
        start(teams.length);
    }

    /** Each team's player kills the mobs of its waves until every team has finished. */
    void finishAll(String... teams) {
        for (int t = 0; t < 5000 && !List.of(teams).stream().allMatch(team -> TeamData.getTeam(team).killed_all_waves); t++) {
            for (int i = 0; i < teams.length; i++) {
                while (player(NAMES[i]).kill("for_" + teams[i]) != null) ;
            }
            server.tick(1);
        }
    }

    ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    List<Entity> waveMobs(String team) {
        return List.copyOf(Finale.finale_obj.get(team).activeWaveEntities.values());
    }

    /** The mob stands on a spawn spot of blue's first arena (red's wave 1), up blocks higher. */
    boolean onSpot(Entity mob, int up) {
        BlockPos pos = mob.blockPosition();
        BlockPos tp = TeamData.getTeam("blue").getTeleportPos();
        int offset = TeamData.getTeam("red").getArenaOffset();
        return Arenas.arenaSpawns.get(1).contains(new BlockPos(pos.getX() - tp.getX() - offset, pos.getY() - up, pos.getZ() - tp.getZ() - 1000));
    }
}
