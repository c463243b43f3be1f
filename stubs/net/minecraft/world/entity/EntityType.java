// Stand-in for Minecraft's EntityType (host of the MAB mod); not the real class.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;

/** A kind of entity; a mob type registers its spawn egg. toString() is the description id. */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null, 20, false);
    public static final EntityType<Interaction> INTERACTION = register("interaction", Interaction::new, 0, false);
    public static final EntityType<Display.BlockDisplay> BLOCK_DISPLAY = register("block_display", Display.BlockDisplay::new, 0, false);
    public static final EntityType<Display.ItemDisplay> ITEM_DISPLAY = register("item_display", Display.ItemDisplay::new, 0, false);
    public static final EntityType<Display.TextDisplay> TEXT_DISPLAY = register("text_display", Display.TextDisplay::new, 0, false);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0, false);
    public static final EntityType<Mob> ZOMBIE = register("zombie", Mob::new, 20, true);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 20, true);
    public static final EntityType<Slime> SLIME = register("slime", Slime::new, 16, true);
    public static final EntityType<Vex> VEX = register("vex", Vex::new, 14, true);
    public static final EntityType<Warden> WARDEN = register("warden", Warden::new, 500, true);
    public static final EntityType<Cow> COW = register("cow", Cow::new, 10, true);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final double maxHealth;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, double maxHealth) {
        this.factory = factory;
        this.maxHealth = maxHealth;
    }

    private static <T extends Entity> EntityType<T> register(String path, BiFunction<EntityType<T>, Level, T> factory, double maxHealth, boolean egg) {
        EntityType<T> type = BuiltInRegistries.ENTITY_TYPE.register(path, new EntityType<>(factory, maxHealth));
        if (egg) BuiltInRegistries.ITEM.register(path + "_spawn_egg", new SpawnEggItem(type));
        return type;
    }

    public T create(Level level, EntitySpawnReason reason) {
        return factory.apply(this, level);
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public String getDescriptionId() {
        return "entity.minecraft." + BuiltInRegistries.ENTITY_TYPE.getKey(this).getPath();
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }
}
