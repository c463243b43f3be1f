// Stand-in for Minecraft's Inventory (host of the MAB mod); not the real class.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

/** 41 slots: 0-35 main (0-8 the hotbar), 36-39 armour, 40 off-hand; and the selected hotbar slot. */
public class Inventory extends SimpleContainer {
    private int selected;

    public Inventory() {
        super(41);
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        this.selected = slot;
    }
}
