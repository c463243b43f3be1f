// Stand-in for Minecraft's MenuType (host of the MAB mod); not the real class.
package net.minecraft.world.inventory;

public enum MenuType {
    GENERIC_9x5
}
