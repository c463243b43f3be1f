// Stand-in for Minecraft's EntitySpawnReason (host of the MAB mod); not the real class.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    COMMAND
}
