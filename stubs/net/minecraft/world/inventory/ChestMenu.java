// Stand-in for Minecraft's ChestMenu (host of the MAB mod); not the real class.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

/** A chest screen of rows times 9 slots onto a container. */
public class ChestMenu {
    private final SimpleContainer container;
    private final int rows;

    public ChestMenu(MenuType type, int containerId, Inventory inventory, SimpleContainer container, int rows) {
        this.container = container;
        this.rows = rows;
    }

    public SimpleContainer container() {
        return container;
    }

    public int slotCount() {
        return rows * 9;
    }
}
