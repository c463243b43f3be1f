// Stand-in for Minecraft's Mob (host of the MAB mod); not the real class.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;

/** A mob with no AI here; NoAI and PersistenceRequired are kept and saved. */
public class Mob extends LivingEntity {
    private boolean noAi;
    private boolean persistenceRequired;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** A fresh mob starts at full health; there is no random equipment here. */
    public SpawnGroupData finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        setHealth(getMaxHealth());
        return groupData;
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("NoAI", noAi);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        noAi = tag.getBooleanOr("NoAI", noAi);
        persistenceRequired = tag.getBooleanOr("PersistenceRequired", persistenceRequired);
    }
}
