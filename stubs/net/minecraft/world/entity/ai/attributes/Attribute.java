// Stand-in for Minecraft's Attribute (host of the MAB mod); not the real class.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue) {
}
