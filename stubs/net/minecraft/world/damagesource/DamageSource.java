// Stand-in for Minecraft's DamageSource (host of the MAB mod); not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** attacker is null for a death that nobody caused. */
public record DamageSource(Entity attacker) {
}
