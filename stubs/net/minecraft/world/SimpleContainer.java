// Stand-in for Minecraft's SimpleContainer (host of the MAB mod); not the real class.
package net.minecraft.world;

import java.util.StringJoiner;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** Slots of item stacks. */
public class SimpleContainer {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.size();
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    /** The non-empty slots, e.g. "0: minecraft:diamond x1, 4: minecraft:clock x1". */
    public String describe() {
        StringJoiner all = new StringJoiner(", ");
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).isEmpty()) all.add(slot + ": " + items.get(slot));
        }
        return all.toString();
    }
}
