/*
 * Covers two admin commands on the test server. /spawnArena reports done at once and places the
 * arena's structure pieces on later ticks. /testcmd is checked through stderr, the action bar and
 * the overworld's entities.
 */
package de.alvinia.mab;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.cow.Cow;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** /spawnArena and /testcmd. */
class CommandArenaTest extends ServerTest {

    @Test
    void spawnArenaBuildsTwelvePiecesTwentyTicksApart() {
        run(admin("alice"), "/spawnArena Ancient_City");
        assertPrinted("[alice] chat: Finished!");
        List<String> placed = server.overworld().placedStructures;
        // The counts fit pieces at delays 0, 20, …, 220, where delay d runs at tick end d+1. After
        // 1 + 19 = 20 ticks only the first piece is placed, and piece twelve arrives at tick 221 =
        // 1 + 19 + 201.
        server.tick(1);
        assertEquals(List.of("mab:ancient_city/1 at 0 -60 0"), placed);
        server.tick(19);
        assertEquals(1, placed.size());
        server.tick(201);
        assertEquals(12, placed.size());
        assertEquals("mab:ancient_city/3c at 96 -60 144", placed.get(11));
    }

    @Test
    void testcmdLogsUuidShowsActionBarAndSpawnsHalfSizeCow() {
        ServerPlayer alice = admin("alice");
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        // System.err is swapped for a buffer only around the command and put back in finally, so a
        // failing command cannot leave later tests writing to the buffer.
        System.setErr(new PrintStream(logged, true));
        try {
            run(alice, "/testcmd");
        } finally {
            System.setErr(err);
        }
        assertTrue(logged.toString().contains(alice.getUUID().toString()), logged::toString);
        assertPrinted("[alice] actionbar: ttttttttttteeeeeesssssssssssst");
        Cow cow = (Cow) server.overworld().getEntities().stream().filter(Cow.class::isInstance).findFirst().orElseThrow();
        // The positions are compared as strings, so the cow must stand exactly where alice stands.
        assertEquals(alice.position().toString(), cow.position().toString());
        assertEquals(0.5, cow.getAttribute(Attributes.SCALE).getValue());
    }
}
