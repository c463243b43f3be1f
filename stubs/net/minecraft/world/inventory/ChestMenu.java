// Stand-in for Minecraft's ChestMenu (host of the MAB mod); not the real class.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

/** Slot N of the menu is slot N of the container. */
public record ChestMenu(MenuType type, int containerId, Inventory playerInventory, SimpleContainer container, int rows) {
    public int slotCount() {
        return rows * 9;
    }
}
