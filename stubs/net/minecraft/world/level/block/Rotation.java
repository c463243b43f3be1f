// Stand-in for Minecraft's Rotation (host of the MAB mod); not the real class.
package net.minecraft.world.level.block;

public enum Rotation {
    NONE
}
