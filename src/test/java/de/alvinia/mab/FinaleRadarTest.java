/*
 * Places two wave mobs at different distances from a player. It checks that only a clock in the
 * main hand makes particles appear, and that they lie toward the nearer mob. Only that mob must
 * glow.
 */
package de.alvinia.mab;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** A clock in the main hand shows 4 particles toward the nearest wave mob and makes it glow. */
class FinaleRadarTest extends FinaleGame {

    @Test
    void clockPointsAtTheNearestWaveMob() {
        // Two zombies in wave 1 give one near and one far target.
        game(List.of("zombie", "zombie"), "blue", "red");
        // Five ticks let the second mob spawn, since wave mobs come one after another.
        server.tick(5);
        LivingEntity near = (LivingEntity) waveMobs("blue").get(0);
        LivingEntity far = (LivingEntity) waveMobs("blue").get(1);
        ServerPlayer alice = player("alice");
        // alice stands 2 blocks east of the near mob.
        alice.setPos(near.getX() + 2, near.getY(), near.getZ());
        // The far mob is 20 blocks east of the near one, 18 blocks beyond alice.
        far.setPos(near.getX() + 20, near.getY(), near.getZ());
        List<String> particles = server.getLevel("mab:arena_dimension").particles;
        server.tick(1);
        // Without a clock in hand a tick shows nothing and gives no effect.
        assertTrue(particles.isEmpty() && near.getActiveEffects().isEmpty());

        alice.hold(Items.CLOCK);
        server.tick(1);
        // Each particle line's third word is its x position; x less than 2 blocks east of the near
        // mob puts the line between alice and that mob, not out toward the far one.
        assertEquals(4, particles.size());
        // Between alice (2 blocks east) and the near mob, not toward the far one.
        assertTrue(particles.stream().allMatch(line -> line.startsWith("minecraft:sculk_charge_pop at ")
                && Integer.parseInt(line.split(" ")[2]) - near.blockPosition().getX() < 2), particles::toString);
        // Only the nearest wave mob is marked by glowing.
        assertTrue(near.getActiveEffects().containsKey(MobEffects.GLOWING));
        assertFalse(far.getActiveEffects().containsKey(MobEffects.GLOWING));
    }
}
