/*
 * Snapshot of an entity that can be recreated later. It stores the type, the entity's NBT saved
 * without its id, and the maximum health for living entities. The constructor strips current
 * health, hurt and death timers, and a vex's life counter. It also forces persistence and
 * zombification immunity on the copy. toNbt and fromNbt round-trip the snapshot through a compound
 * tag under the keys entityType, nbt and maxHealth.
 */
package de.alvinia.mab;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.storage.TagValueOutput;

public class SavedEntity {
    private final EntityType<?> type;
    private final CompoundTag nbt;
    /**
     * Stays 0.0 for entities that are not LivingEntity.
     */
    public double maxHealth;

    public SavedEntity(Entity entity) {
        this.type = entity.getType();

        if (entity instanceof LivingEntity livingEntity) {
            this.maxHealth = livingEntity.getMaxHealth();
        }

        CompoundTag tag = new CompoundTag();
        // try-with-resources closes the collector, which reports any save problems through
        // MAB.LOGGER.
        try (ProblemReporter.ScopedCollector reporter =
                     new ProblemReporter.ScopedCollector(entity.problemPath(), MAB.LOGGER)) {

            TagValueOutput output =
                    TagValueOutput.createWithContext(reporter, entity.level().registryAccess());

            // The id is left out because toNbt stores the type separately under "entityType".
            entity.saveWithoutId(output);

            tag = output.buildResult();
        }
        this.nbt = tag;
        // Without these keys the tag carries no current health or hurt and death state, only the
        // entity's other saved data.
        this.nbt.remove("Health");
        this.nbt.remove("DeathTime");
        this.nbt.remove("HurtByTimestamp");
        this.nbt.remove("HurtTime");
        // PersistenceRequired stops the copy from despawning. IsImmuneToZombification stops
        // piglins and hoglins from converting outside the Nether.
        this.nbt.putBoolean("PersistenceRequired", true);
        this.nbt.putBoolean("IsImmuneToZombification", true);

        if (entity instanceof Vex){
            // Dropping LifeTicks leaves the copy without the countdown that limits a summoned
            // vex's life.
            this.nbt.remove("LifeTicks");
        }
    }

    // Auxiliary constructor
    private SavedEntity(EntityType<?> type, CompoundTag nbt, double maxHealth) {
        this.type = type;
        this.nbt = nbt;
        this.maxHealth = maxHealth;
    }

    public EntityType<?> getType() {
        return type;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public CompoundTag getNbt() {
        // Returns a copy so callers can edit the tag without changing the stored snapshot.
        return nbt.copy();
    }

    public CompoundTag toNbt() {
        CompoundTag compound = new CompoundTag();
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this.type);
        compound.putString("entityType", id.toString());
        compound.put("nbt", this.nbt.copy());
        compound.putDouble("maxHealth", this.maxHealth);
        return compound;
    }

    /**
     * Reverses toNbt. A missing "nbt" gives an empty compound, and a missing "maxHealth" gives
     * 0.0.
     */
    public static SavedEntity fromNbt(CompoundTag compound) {
        String idString = compound.getStringOr("entityType", "");
        Identifier id = Identifier.parse(idString);
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
        CompoundTag nbt = compound.getCompoundOrEmpty("nbt");
        double maxHealth = compound.getDoubleOr("maxHealth", 0.0);
        return new SavedEntity(type, nbt, maxHealth);
    }
}
