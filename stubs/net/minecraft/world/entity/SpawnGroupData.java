// Stand-in for Minecraft's SpawnGroupData (host of the MAB mod); not the real class.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
