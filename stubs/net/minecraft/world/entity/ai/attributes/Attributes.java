// Stand-in for Minecraft's Attributes (host of the MAB mod); not the real class.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public class Attributes {
    public static final Identifier ENTITY_INTERACTION_RANGE = Identifier.withDefaultNamespace("entity_interaction_range");
    public static final Identifier SCALE = Identifier.withDefaultNamespace("scale");
}
