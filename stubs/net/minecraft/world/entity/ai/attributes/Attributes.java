// Stand-in for Minecraft's Attributes (host of the MAB mod); not the real class.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("minecraft:max_health", 20);
    public static final Attribute SCALE = new Attribute("minecraft:scale", 1);
    public static final Attribute ENTITY_INTERACTION_RANGE = new Attribute("minecraft:entity_interaction_range", 3);
}
