// Stand-in for Minecraft's EntityHitResult (host of the MAB mod); not the real class.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public record EntityHitResult(Entity getEntity) {
}
