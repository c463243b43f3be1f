// Stand-in for Minecraft's MenuType (host of the MAB mod); not the real class.
package net.minecraft.world.inventory;

public record MenuType(int rows) {
    public static final MenuType GENERIC_9x5 = new MenuType(5);
}
