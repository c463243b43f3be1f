// Stand-in for Minecraft's ParticleTypes (host of the MAB mod); not the real class.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public class ParticleTypes {
    public static final Identifier SCULK_CHARGE_POP = Identifier.withDefaultNamespace("sculk_charge_pop");
}
