// Stand-in for Minecraft's MobEffects (host of the MAB mod); not the real class.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;

public class MobEffects {
    public static final Identifier SPEED = Identifier.withDefaultNamespace("speed");
    public static final Identifier GLOWING = Identifier.withDefaultNamespace("glowing");
}
