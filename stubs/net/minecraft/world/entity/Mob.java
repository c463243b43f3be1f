// Stand-in for Minecraft's Mob (host of the MAB mod); not the real class.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;

/** A living entity with AI (none runs here); also the plain mobs such as zombies. */
public class Mob extends LivingEntity {
    private boolean noAi;
    private boolean persistenceRequired;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Nothing to set up for a fresh spawn here. */
    public Object finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, EntitySpawnReason reason, Object spawnData) {
        return spawnData;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    @Override
    protected void save(CompoundTag tag) {
        super.save(tag);
        tag.putBoolean("NoAI", noAi);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void read(CompoundTag tag) {
        super.read(tag);
        noAi = tag.getBooleanOr("NoAI", noAi);
        persistenceRequired = tag.getBooleanOr("PersistenceRequired", persistenceRequired);
    }
}
