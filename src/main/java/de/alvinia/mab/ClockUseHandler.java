/*
 * Turns right-clicking a block while holding a clock in the main hand into a team ability during a
 * finale. It only acts on the server, and only for a player whose team has TeamData with finale
 * set; all other cases return PASS so normal block use goes on. Sneaking toggles the team's wave
 * boss bar for that player and skips the cooldown. Otherwise the clock gives a speed effect and a
 * beacon sound, then goes on cooldown.
 */
package de.alvinia.mab;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;

public class ClockUseHandler {

    public static void register() {
        // At the game's 20 ticks per second this is the value used for the clock cooldown below.
        final int COOLDOWN_TICKS = 300; // 15 seconds

        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {

            if (world.isClientSide()) return InteractionResult.PASS;
            if(hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            if(player.getMainHandItem().getItem() != Items.CLOCK) return InteractionResult.PASS;
            if(player.getTeam() == null) return InteractionResult.PASS;
            // Checks the map directly before getTeam, so a team without TeamData passes instead of
            // reaching the finale check.
            if(!TeamData.teams.containsKey(player.getTeam().getName())) return InteractionResult.PASS;
            TeamData teamData = TeamData.getTeam(player.getTeam().getName());
            if(!teamData.finale) return InteractionResult.PASS;

            // Shift for bossbar
            if (player.isShiftKeyDown()) {
                // The "WaveBossbar" tag records whether the player currently sees the bar, so each
                // sneak-click flips both the tag and the boss bar membership together.
                if (player.entityTags().contains("WaveBossbar")) {
                    player.removeTag("WaveBossbar");
                    teamData.bossBar.removePlayer((ServerPlayer) player);
                } else {
                    player.addTag("WaveBossbar");
                    teamData.bossBar.addPlayer((ServerPlayer) player);
                }
                return InteractionResult.SUCCESS;
            }

            // Cooldown check
            if (player.getCooldowns().isOnCooldown(Items.CLOCK.getDefaultInstance())) {
                // FAIL while the cooldown runs stops the click here, so the effect and sound are
                // not applied again until the cooldown ends.
                return InteractionResult.FAIL;
            }

            // Apply cooldown
            player.getCooldowns().addCooldown(Items.CLOCK.getDefaultInstance(), COOLDOWN_TICKS);

            // Custom effect/sound
            player.addEffect(new MobEffectInstance(MobEffects.SPEED, 200,3));
            // Passing null as the player sends the sound to every nearby listener, the clicking
            // player included; speed is given for 200 ticks at amplifier 3, which is level IV.
            world.playSound(null, player.blockPosition(), net.minecraft.sounds.SoundEvents.BEACON_ACTIVATE, net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 1.0F);

            return InteractionResult.SUCCESS;
        });
    }
}
