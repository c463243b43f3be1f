/*
 * Round-trips the main inventory, the offhand slot and the ender chest through /saveitems and
 * /loaditems. It also checks that loading with nothing saved leaves the inventory as it was.
 */
package de.alvinia.mab;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** /saveitems and /loaditems. */
class CommandItemsTest extends ServerTest {

    @Test
    void loaditemsRestoresWhatSaveitemsSaved() {
        ServerPlayer alice = admin("alice");
        alice.hold(Items.DIAMOND);
        // Slot 40 of the player inventory is the offhand, so this checks that the offhand is saved
        // too.
        alice.getInventory().setItem(40, new ItemStack(Items.CLOCK, 1));
        alice.getEnderChestInventory().setItem(5, new ItemStack(Items.EGG, 3));
        run(alice, "/saveitems");
        assertPrinted("[alice] chat: Items saved.");
        // Everything is changed after saving, so loading has to overwrite a different state: a
        // pickaxe in hand and both other slots emptied.
        alice.hold(Items.DIAMOND_PICKAXE);
        alice.getInventory().setItem(40, ItemStack.EMPTY);
        alice.getEnderChestInventory().setItem(5, ItemStack.EMPTY);
        run(alice, "/loaditems");
        assertPrinted("[alice] chat: Items loaded.");
        // describe lists the filled slots as "slot: count id". The pickaxe is gone, so loading
        // replaced the slot instead of adding to it.
        assertEquals("0: 1 minecraft:diamond, 40: 1 minecraft:clock", alice.getInventory().describe());
        assertEquals("5: 3 minecraft:egg", alice.getEnderChestInventory().describe());
    }

    @Test
    void loaditemsWithNothingSavedLeavesTheInventory() {
        ServerPlayer bob = admin("bob");
        bob.hold(Items.DIAMOND);
        run(bob, "/loaditems");
        // Bob has no save, so the diamond he holds survives the load.
        assertEquals("0: 1 minecraft:diamond", bob.getInventory().describe());
    }
}
