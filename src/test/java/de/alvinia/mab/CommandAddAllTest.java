/*
 * Checks /addAll on the test server, where six entity types have a spawn egg. The reply counts
 * them, wave 1 of blue holds one mob of each type, and nothing ends up in the team's unassigned
 * list.
 */
package de.alvinia.mab;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** /addAll. */
class CommandAddAllTest extends ServerTest {

    @Test
    void addAllPutsOneMobOfEverySpawnEggTypeIntoTheSelectedWave() {
        run(onTeam("alice", "blue"), "/addAll");
        assertPrinted("[alice] chat: Added 6 mobs to wave 1.");
        TeamData blue = TeamData.getTeam("blue");
        // The types are sorted by their translation key, so the check does not depend on registry
        // order.
        List<String> types = blue.getWave(1).getEntities().stream().map(mob -> mob.getType().toString()).sorted().toList();
        assertEquals(List.of("entity.minecraft.cow", "entity.minecraft.creeper", "entity.minecraft.slime",
                "entity.minecraft.vex", "entity.minecraft.warden", "entity.minecraft.zombie"), types);
        assertTrue(blue.getUnassigned().isEmpty());
    }
}
