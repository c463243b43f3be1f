/*
 * Keeps an in-memory snapshot of each player's inventory and ender chest, keyed by UUID;
 * savePlayer records it and loadPlayer puts it back. Stacks are copied in both directions, so the
 * snapshot and the live inventory never share a stack.
 */
package de.alvinia.mab;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ItemManager {
    private static final HashMap<UUID, PlayerItems> storage = new HashMap<>();

    public static class PlayerItems {
        public NonNullList<ItemStack> main = NonNullList.withSize(36, ItemStack.EMPTY);
        public NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
        public NonNullList<ItemStack> offHand = NonNullList.withSize(1, ItemStack.EMPTY);
        public NonNullList<ItemStack> enderChest = NonNullList.withSize(27, ItemStack.EMPTY);
    }

    public static void savePlayer(ServerPlayer player) {
        PlayerItems items = new PlayerItems();

        // Inventory slots 0–35 are the main inventory, 36–39 the armor and 40 the off hand,
        // matching the lists above.
        for (int i = 0; i < 36; i++) {
            items.main.set(i, player.getInventory().getItem(i).copy());
        }

        for (int i = 0; i < 4; i++) {
            items.armor.set(i, player.getInventory().getItem(36 + i).copy());
        }

        items.offHand.set(0, player.getInventory().getItem(40).copy());

        // The ender chest must have at most 27 slots, the size of the stored list.
        for (int i = 0; i < player.getEnderChestInventory().getContainerSize(); i++) {
            items.enderChest.set(i, player.getEnderChestInventory().getItem(i).copy());
        }

        // Replaces any earlier snapshot for the same player.
        storage.put(player.getUUID(), items);
    }

    public static void loadPlayer(ServerPlayer player) {
        PlayerItems items = storage.get(player.getUUID());
        // Nothing is restored when no snapshot exists. The snapshot is kept after loading, so it
        // can be loaded again.
        if (items == null) return;

        for (int i = 0; i < 36; i++) {
            player.getInventory().setItem(i, items.main.get(i).copy());
        }

        for (int i = 0; i < 4; i++) {
            player.getInventory().setItem(36 + i, items.armor.get(i).copy());
        }

        player.getInventory().setItem(40, items.offHand.get(0).copy());

        for (int i = 0; i < player.getEnderChestInventory().getContainerSize(); i++) {
            player.getEnderChestInventory().setItem(i, items.enderChest.get(i).copy());
        }
    }
}
