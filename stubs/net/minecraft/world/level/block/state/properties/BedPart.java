// Stand-in for Minecraft's BedPart (host of the MAB mod); not the real class.
package net.minecraft.world.level.block.state.properties;

public enum BedPart {
    HEAD, FOOT
}
