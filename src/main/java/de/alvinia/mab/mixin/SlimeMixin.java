/*
 * Stops slimes that belong to a finale wave from splitting. Such slimes carry a tag starting with
 * "for_", and each one is shrunk to size 1 just before it is removed, a size at which vanilla
 * slimes spawn no smaller ones.
 */
package de.alvinia.mab.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Slime;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Slime.class)
public class SlimeMixin {

    @Inject(method = "remove", at = @At("HEAD"))
    private void mab$preventFinaleSlimeSplitting(Entity.RemovalReason reason, CallbackInfo ci) {
        Slime slime = (Slime) (Object) this;

        boolean isFinaleMob = slime.entityTags().stream()
                .anyMatch(tag -> tag.startsWith("for_"));

        if (!isFinaleMob) {
            return;
        }

        // This applies for every removal reason, not only death.
        slime.setSize(1, false);
    }
}
