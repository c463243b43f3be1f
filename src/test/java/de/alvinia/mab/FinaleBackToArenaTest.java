/*
 * Moves a finale player out of the arena and checks that /backToArena returns her to the exact
 * position and dimension she had.
 */
package de.alvinia.mab;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** /backToArena puts the player's team back at the teleport position of its current arena. */
class FinaleBackToArenaTest extends FinaleGame {

    @Test
    void backToArenaTeleportsTheTeam() {
        game(List.of("zombie"), "blue", "red");
        ServerPlayer alice = player("alice");
        // Kept as a string so that the comparison below covers all three coordinates at once.
        String arena = alice.position().toString();
        // Sends alice to the overworld origin with no velocity, no relative flags and no follow-up
        // action.
        alice.teleport(new TeleportTransition(server.overworld(), Vec3.ZERO, Vec3.ZERO, 0, 0, Set.of(), TeleportTransition.DO_NOTHING));
        run(alice, "/backToArena");
        assertEquals(arena, alice.position().toString());
        assertEquals("mab:arena_dimension", alice.level().dimension().toString());
    }
}
