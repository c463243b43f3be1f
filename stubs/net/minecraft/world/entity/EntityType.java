// Stand-in for Minecraft's EntityType (host of the MAB mod); not the real class.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;

/** A type with a factory; a mob type also registers its spawn egg. */
public class EntityType<T extends Entity> {
    public static final EntityType<ServerPlayer> PLAYER = register("player", null, 20, false);
    public static final EntityType<ItemEntity> ITEM = register("item", null, 0, false);
    public static final EntityType<Interaction> INTERACTION = register("interaction", Interaction::new, 0, false);
    public static final EntityType<Display.BlockDisplay> BLOCK_DISPLAY = register("block_display", Display.BlockDisplay::new, 0, false);
    public static final EntityType<Display.ItemDisplay> ITEM_DISPLAY = register("item_display", Display.ItemDisplay::new, 0, false);
    public static final EntityType<Display.TextDisplay> TEXT_DISPLAY = register("text_display", Display.TextDisplay::new, 0, false);
    public static final EntityType<Cow> COW = register("cow", Cow::new, 10, true);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 20, true);
    public static final EntityType<Slime> SLIME = register("slime", Slime::new, 1, true);
    public static final EntityType<Vex> VEX = register("vex", Vex::new, 14, true);
    public static final EntityType<Warden> WARDEN = register("warden", Warden::new, 500, true);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 20, true);

    private final BiFunction<EntityType<T>, Level, T> factory;
    /**
     * Minecraft takes a mob's base max health from its attribute supplier, not from the entity
     * type; this stub carries it here.
     */
    final double maxHealth;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, double maxHealth) {
        this.factory = factory;
        this.maxHealth = maxHealth;
    }

    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory, double maxHealth, boolean spawnEgg) {
        EntityType<T> type = BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType<>(factory, maxHealth));
        if (spawnEgg) BuiltInRegistries.ITEM.register(id + "_spawn_egg", new SpawnEggItem(type));
        return type;
    }

    /** A new entity of this type, not yet in the level; null for a type commands cannot create. */
    public T create(Level level, EntitySpawnReason reason) {
        // For item this gives null here, whereas Minecraft creates an empty item entity; player
        // gives null in both.
        return factory == null ? null : factory.apply(this, level);
    }

    public String getDescriptionId() {
        return "entity.minecraft." + BuiltInRegistries.ENTITY_TYPE.getKey(this).getPath();
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }
}
