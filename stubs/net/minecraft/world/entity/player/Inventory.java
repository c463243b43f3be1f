// Stand-in for Minecraft's Inventory (host of the MAB mod); not the real class.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/** 41 slots: 0-35 main (0-8 the hotbar), 36-39 armour, 40 off-hand. */
public class Inventory extends SimpleContainer {
    private int selectedSlot;

    public Inventory() {
        super(41);
    }

    public int getSelectedSlot() {
        return selectedSlot;
    }

    public void setSelectedSlot(int slot) {
        this.selectedSlot = slot;
    }

    public ItemStack getSelectedItem() {
        return getItem(selectedSlot);
    }
}
