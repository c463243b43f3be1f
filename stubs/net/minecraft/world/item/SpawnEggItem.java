// Stand-in for Minecraft's SpawnEggItem (host of the MAB mod); not the real class.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(EntityType<?> type) {
        this.type = type;
    }

    /** The spawn egg of that entity type, if it has one. */
    public static Optional<Holder<Item>> byId(EntityType<?> type) {
        return BuiltInRegistries.ITEM.stream().filter(item -> item instanceof SpawnEggItem egg && egg.type == type)
                .findFirst().map(Holder::new);
    }
}
