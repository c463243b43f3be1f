// Stand-in for Minecraft's SimpleMenuProvider (host of the MAB mod); not the real class.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;

public record SimpleMenuProvider(Constructor menuConstructor, Component title) {
    public interface Constructor {
        ChestMenu createMenu(int containerId, Inventory inventory, Player player);
    }
}
