// Stand-in for Minecraft's Items (host of the MAB mod); not the real class.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

/** The items that are no block's item and no spawn egg (those register with their block or mob type). */
public class Items {
    public static final Item AIR = register("air", 0);
    public static final Item CLOCK = register("clock", 0);
    public static final Item END_CRYSTAL = register("end_crystal", 0);
    public static final Item EGG = register("egg", 0);
    public static final Item NAME_TAG = register("name_tag", 0);
    public static final Item DIAMOND = register("diamond", 0);
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", 1561);

    private static Item register(String path, int maxDamage) {
        return BuiltInRegistries.ITEM.register(path, new Item(maxDamage));
    }
}
