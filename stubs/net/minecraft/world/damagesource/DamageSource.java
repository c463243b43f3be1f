// Stand-in for Minecraft's DamageSource (host of the MAB mod); not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What killed: the attacking entity, or null. */
public record DamageSource(Entity getEntity) {
}
