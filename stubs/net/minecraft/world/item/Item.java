// Stand-in for Minecraft's Item (host of the MAB mod); not the real class.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

/** A kind of item; one with durability wears out. */
public class Item {
    private final int maxDamage;

    public Item() {
        this(0);
    }

    public Item(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this, 1);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }
}
