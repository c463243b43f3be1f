// Stand-in for Minecraft's BlockHitResult (host of the MAB mod); not the real class.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos getBlockPos) {
}
