// Stand-in for Minecraft's BuiltInRegistries (host of the MAB mod); not the real class.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>("air");
    public static final Registry<Item> ITEM = new Registry<>("air");
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(null);

    static {
        // Fills the registries whichever of them is touched first. A block or mob type registers
        // its item (block item, spawn egg) itself, so no class reads another one's registry here.
        for (String filler : new String[] {"world.level.block.Blocks", "world.entity.EntityType", "world.item.Items"}) {
            try {
                Class.forName("net.minecraft." + filler);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
