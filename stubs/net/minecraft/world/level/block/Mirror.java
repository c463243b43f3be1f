// Stand-in for Minecraft's Mirror (host of the MAB mod); not the real class.
package net.minecraft.world.level.block;

public enum Mirror {
    NONE
}
