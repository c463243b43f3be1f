/*
 * Uses a clock on a block during a finale. A plain use gives Speed and starts a cooldown, and each
 * success plays a beacon sound. A use while sneaking shows or hides the team's wave boss bar
 * instead.
 */
package de.alvinia.mab;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The clock on a block gives Speed for 10 s with a 15 s cooldown; sneaking toggles the wave boss bar. */
class FinaleClockTest extends FinaleGame {

    @Test
    void clockGivesSpeedOnCooldownAndTogglesTheBossBar() {
        game(List.of("zombie"), "blue", "red");
        ServerPlayer alice = player("alice");
        alice.hold(Items.CLOCK);
        // The first use has no cooldown to wait for.
        assertEquals(InteractionResult.SUCCESS, alice.useBlock());
        // 200 ticks is 10 seconds at 20 ticks per second.
        assertEquals("minecraft:speed 3 (200 ticks)", alice.getActiveEffects().get(MobEffects.SPEED).toString());
        assertPrinted("[sound] minecraft:block.beacon.activate at " + alice.blockPosition());
        // After 200 ticks the effect has ended, but the 15 s cooldown (300 ticks) has not, so the
        // next use fails.
        server.tick(200);
        assertFalse(alice.getActiveEffects().containsKey(MobEffects.SPEED));
        assertEquals(InteractionResult.FAIL, alice.useBlock());
        // 200 + 100 = 300 ticks, so the cooldown is over and the use succeeds again.
        server.tick(100);
        assertEquals(InteractionResult.SUCCESS, alice.useBlock());
        // The failed use played no sound, so two successes give exactly two sound lines.
        assertEquals(2, server.log.stream().filter(line -> line.startsWith("[sound]")).count());

        // The bar is shown from the finale's start; each sneaking use flips it.
        alice.setShiftKeyDown(true);
        assertTrue(alice.bossBars.contains(TeamData.getTeam("blue").bossBar));
        alice.useBlock();
        assertFalse(alice.bossBars.contains(TeamData.getTeam("blue").bossBar));
        alice.useBlock();
        assertTrue(alice.bossBars.contains(TeamData.getTeam("blue").bossBar));
    }
}
