/*
 * Checks that /backpack opens a 45-slot menu shared within a team. A diamond alice puts in slot 3
 * shows up for bob on the same team but not for carol on another team.
 */
package de.alvinia.mab;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** /backpack. */
class CommandBackpackTest extends ServerTest {

    @Test
    void teamMembersShareOneBackpack() {
        ServerPlayer alice = onTeam("alice", "blue");
        ServerPlayer bob = onTeam("bob", "blue");
        ServerPlayer carol = onTeam("carol", "red");
        run(alice, "/backpack");
        assertPrinted("[alice] menu: Team Backpack (45 slots)");
        alice.hold(Items.DIAMOND);
        alice.put(3);
        run(bob, "/backpack");
        assertTrue(bob.getContainerMenu().container().getItem(3).is(Items.DIAMOND));
        run(carol, "/backpack");
        assertTrue(carol.getContainerMenu().container().getItem(3).isEmpty());
    }
}
