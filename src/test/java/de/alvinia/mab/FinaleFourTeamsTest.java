package de.alvinia.mab;

import java.util.List;

import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Wave and ceremony rules with four teams: after an opponent's wave 3 the next opponent follows
 * with the inventory of the finale's start; the finish comes after the last; place 4 gets only a
 * chat line.
 */
class FinaleFourTeamsTest extends FinaleGame {

    @Test
    void threeOpponentsEachThenFourPlaces() {
        prepare(List.of("zombie"), "blue", "red", "green", "yellow");
        player("alice").hold(Items.DIAMOND_PICKAXE);
        start(4);
        player("alice").hold(Items.DIAMOND);
        finishAll("blue", "red", "green", "yellow");
        assertEquals(2, count("\\[alice] subtitle: You finished all of \\w+ waves!"));
        assertEquals(1, count("\\[alice] subtitle: You finished!"));
        assertEquals(Items.DIAMOND_PICKAXE, player("alice").getMainHandItem().getItem());
        // The radar comes back with each next opponent, with its speed modifier.
        assertEquals(2, count("\\[server] /give alice minecraft:clock\\[custom_name=\\[\\{.*"
                + "attribute_modifiers=\\[\\{type:\"minecraft:movement_speed\",.*id:\"mab:mob_radar\".*"));

        server.tick(1000);
        assertEquals(4, count("\\[alice] chat: [1-4]\\. \\w+ - \\d\\d:\\d\\d\\.\\d\\d"));
        assertEquals(3, count("\\[alice] subtitle: [1-3]\\. Platz: \\w+"));
        assertEquals(3, count(".*summon minecraft:mannequin.*"));
        assertEquals(3, count(".*summon minecraft:text_display.*"));
    }

    long count(String regex) {
        return server.log.stream().filter(line -> line.matches(regex)).count();
    }
}
