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
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An entity with health, effects and attributes. */
public class LivingEntity extends Entity {
    private float health;
    private final Map<Identifier, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Identifier, AttributeInstance> attributes = new HashMap<>();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return (float) getType().getMaxHealth();
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    public AttributeInstance getAttribute(Identifier attribute) {
        return attributes.computeIfAbsent(attribute, id -> new AttributeInstance());
    }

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

    /** Effects count down. */
    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
    }

    /** Health 0, AFTER_KILLED_OTHER_ENTITY when something killed it, AFTER_DEATH, then it leaves the level. */
    public void die(DamageSource source) {
        health = 0;
        if (source.getEntity() != null) {
            ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity((ServerLevel) level(), source.getEntity(), this, source);
        }
        ServerLivingEntityEvents.AFTER_DEATH.invoker().accept(this, source);
        remove(RemovalReason.KILLED);
    }

    @Override
    protected void save(CompoundTag tag) {
        tag.putDouble("Health", health);
        tag.putInt("DeathTime", 0);
        tag.putInt("HurtTime", 0);
        tag.putInt("HurtByTimestamp", 0);
    }

    @Override
    protected void read(CompoundTag tag) {
        health = (float) tag.getDoubleOr("Health", health);
    }
}
