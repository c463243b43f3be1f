// Stand-in for Minecraft's MenuConstructor (host of the MAB mod); not the real class.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public interface MenuConstructor {
    ChestMenu createMenu(int containerId, Inventory inventory, Player player);
}
