package de.alvinia.mab;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Vex;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** A wave mob that leaves its arena box goes back to a spawn spot, a vex 5 blocks higher. */
class FinaleBoundsTest extends FinaleGame {

    @Test
    void mobsOutsideTheArenaGoBackToASpawnSpot() {
        game(List.of("zombie", "vex"), "blue", "red");
        server.tick(5);
        List<Entity> mobs = waveMobs("blue");
        assertTrue(mobs.size() == 2 && mobs.stream().anyMatch(Vex.class::isInstance));
        mobs.forEach(mob -> mob.setPos(0, 300, 0));
        server.tick(5);
        mobs.forEach(mob -> assertTrue(onSpot(mob, mob instanceof Vex ? 5 : 0), mob::toString));
    }
}
