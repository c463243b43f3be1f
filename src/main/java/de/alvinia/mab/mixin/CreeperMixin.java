/*
 * At the start of a creeper's explosion, this removes the creeper's UUID from the active wave of
 * the Finale named by its first "for_"-prefixed tag, so an exploded creeper stops counting as a
 * live wave entity.
 */
package de.alvinia.mab.mixin;

import de.alvinia.mab.Finale;

import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Creeper.class)
public class CreeperMixin {

    @Inject(method = "explodeCreeper", at = @At("HEAD"))
    private void mab$removeCreeperFromFinaleWave(CallbackInfo ci) {
        Creeper creeper = (Creeper) (Object) this;

        for (String tag : creeper.entityTags()) {
            if (!tag.startsWith("for_")) {
                continue;
            }

            String teamName = tag.substring("for_".length());
            Finale finale = Finale.finale_obj.get(teamName);

            if (finale != null) {
                finale.activeWaveEntities.remove(creeper.getUUID());
            }

            // Only the first "for_" tag is checked. The loop ends here even when no Finale is
            // registered for that team name.
            return;
        }
    }
}
