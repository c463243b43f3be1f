/*
 * Credits each non-player entity killed by a player on a team to that team's TeamData as an
 * unassigned SavedEntity; kills of players, kills by non-players and kills by players without a
 * team are ignored.
 */
package de.alvinia.mab;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;

public class KilledEntityEvent {
    public static void register() {
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, killer, killed, damageSource) -> {
            if (killed instanceof ServerPlayer)return;
            if (killer instanceof ServerPlayer player) {
                PlayerTeam team = player.getTeam();
                if(team == null)return;
                String teamName = team.getName();
                TeamData.getTeam(teamName).addUnassigned(new SavedEntity(killed));
            }
        });
    }
}
