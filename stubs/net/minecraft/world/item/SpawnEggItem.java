// Stand-in for Minecraft's SpawnEggItem (host of the MAB mod); not the real class.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, Holder<Item>> BY_TYPE = new HashMap<>();

    public SpawnEggItem(EntityType<?> type) {
        super(0);
        BY_TYPE.put(type, new Holder<>(this));
    }

    /** The spawn egg of that type, if it has one. */
    public static Optional<Holder<Item>> byId(EntityType<?> type) {
        return Optional.ofNullable(BY_TYPE.get(type));
    }
}
