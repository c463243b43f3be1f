/*
 * After any living entity dies, its UUID is removed from activeWaveEntities of every Finale in
 * Finale.finale_obj, even if that finale never tracked it.
 */
package de.alvinia.mab;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class FinaleEntityDied {

    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {

            Finale.finale_obj.values().forEach(finale -> {
                UUID uuid = entity.getUUID();
                finale.activeWaveEntities.remove(uuid);
            });


        });
    }
}
