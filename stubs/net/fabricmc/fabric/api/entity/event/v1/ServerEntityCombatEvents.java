// Stand-in for Fabric API's ServerEntityCombatEvents (host of the MAB mod); not the real class.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ServerEntityCombatEvents {
    public static final Event<AfterKilledOtherEntity> AFTER_KILLED_OTHER_ENTITY = new Event<>(listeners -> (level, killer, killed, source) ->
            listeners.forEach(listener -> listener.afterKilledOtherEntity(level, killer, killed, source)));

    public interface AfterKilledOtherEntity {
        void afterKilledOtherEntity(ServerLevel level, Entity killer, LivingEntity killed, DamageSource source);
    }
}
