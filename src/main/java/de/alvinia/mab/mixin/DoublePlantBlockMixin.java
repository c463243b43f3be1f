/*
 * While random loot is on, this cuts short DoublePlantBlock.playerWillDestroy on the server. The
 * injected callback sets the unchanged state as the return value, so none of the vanilla method
 * body runs, and BlockDrop's break handler handles removal and drops of two-block plants.
 */
package de.alvinia.mab.mixin;

import de.alvinia.mab.randomizer.BlockDrop;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DoublePlantBlock.class)
public class DoublePlantBlockMixin {

    @Inject(method = "playerWillDestroy", at = @At("HEAD"), cancellable = true)
    private void mab$skipVanillaDrop(
            Level level,
            BlockPos pos,
            BlockState state,
            Player player,
            CallbackInfoReturnable<BlockState> cir
    ) {
        // Client-side calls, and any call while random loot is off, fall through to the vanilla
        // behaviour unchanged.
        if (!level.isClientSide() && BlockDrop.useRandomLoot) {
            cir.setReturnValue(state);
        }
    }
}
