// Stand-in for Minecraft's Item (host of the MAB mod); not the real class.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    /** 0 for an item that takes no damage. */
    final int maxDamage;

    public Item(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    public String getDescriptionId() {
        return "item.minecraft." + BuiltInRegistries.ITEM.getKey(this).getPath();
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this, 1);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }
}
