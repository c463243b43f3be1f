package de.alvinia.mab;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;

/** Reading the lobby panel as a player sees it: its entities in the overworld. */
abstract class LobbyServerTest extends ServerTest {

    /** An entity with the tag in the overworld, or null. */
    Entity tagged(String tag) {
        return server.overworld().getEntities().stream().filter(e -> e.entityTags().contains(tag)).findFirst().orElse(null);
    }

    /** The entity line of the display nearest to the hitbox with the tag, e.g. a switch's block. */
    String shownAt(String tag) {
        Entity hitbox = tagged(tag);
        return server.overworld().getEntities().stream().filter(e -> e instanceof Display)
                .min(Comparator.comparingDouble(e -> e.position().subtract(hitbox.position()).length())).orElseThrow().toString();
    }

    /** The minutes the timer widget's label reads. */
    int minutesShown() {
        for (Entity entity : server.overworld().getEntities()) {
            Matcher label = Pattern.compile("Minutes: (\\d+)").matcher(entity.toString());
            if (label.find()) return Integer.parseInt(label.group(1));
        }
        throw new AssertionError("no timer label");
    }

    long printed(String line) {
        return server.log.stream().filter(line::equals).count();
    }
}
