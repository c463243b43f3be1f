// Stand-in for Minecraft's LivingEntity (host of the MAB mod); not the real class.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Health, attributes and effects; effects count down once a server tick. */
public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<Identifier, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, key ->
                new AttributeInstance(key == Attributes.MAX_HEALTH ? getType().maxHealth : key.defaultValue()));
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public float getHealth() {
        return health;
    }

    /**
     * Minecraft clamps the new health to between 0 and the max health; this stub stores the value
     * as given.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    /**
     * Always replaces any effect of the same kind and returns true; Minecraft can refuse an effect
     * or merge it with the existing one.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Map<Identifier, MobEffectInstance> getActiveEffects() {
        return effects;
    }

    public ItemStack getMainHandItem() {
        return ItemStack.EMPTY;
    }

    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        return EquipmentSlot.MAINHAND;
    }

    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
    }

    /**
     * Health drops to 0; the killer's AFTER_KILLED_OTHER_ENTITY fires, then AFTER_DEATH, and a
     * mob leaves its level.
     */
    public void die(DamageSource source) {
        health = 0;
        if (source.attacker() != null) {
            ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity((ServerLevel) level(), source.attacker(), this, source);
        }
        ServerLivingEntityEvents.AFTER_DEATH.invoker().accept(this, source);
        // The entity leaves its level at once here; Minecraft removes a dead entity only after its
        // death animation.
        remove(RemovalReason.KILLED);
    }

    /** Adds Health and the hurt and death timers (always 0 here). */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putDouble("Health", health);
        tag.putInt("HurtTime", 0);
        tag.putInt("HurtByTimestamp", 0);
        tag.putInt("DeathTime", 0);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        health = (float) tag.getDoubleOr("Health", health);
    }
}
