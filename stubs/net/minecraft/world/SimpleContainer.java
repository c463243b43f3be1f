// Stand-in for Minecraft's SimpleContainer (host of the MAB mod); not the real class.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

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

    /** The non-empty slots as "slot: stack", e.g. "3: 1 minecraft:clock". */
    public String describe() {
        StringBuilder text = new StringBuilder();
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).isEmpty()) text.append(text.length() > 0 ? ", " : "").append(slot).append(": ").append(items.get(slot));
        }
        return text.toString();
    }
}
