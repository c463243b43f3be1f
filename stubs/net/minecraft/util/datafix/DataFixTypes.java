// Stand-in for Minecraft's DataFixTypes (host of the MAB mod); not the real class.
package net.minecraft.util.datafix;

/** Saves are not upgraded here; the type is only kept. */
public enum DataFixTypes {
    LEVEL
}
