/*
 * Tests /fbfi and /findBlock with the randomizer on. A block is placed, a team member breaks it,
 * and the single random item it drops is then looked up. /fbfi should list only blocks the current
 * loot mode has recorded as broken, while /findBlock lists every block that drops the item. The
 * helpers take the last log line as the command's reply.
 */
package de.alvinia.mab;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** /fbfi and /findBlock. */
class CommandFindBlockTest extends ServerTest {
    static final BlockPos POS = new BlockPos(1, -60, 0);

    /** Places the block as the console's setblock, the player breaks it; returns the dropped item's id. */
    String breakPlaced(ServerPlayer player, Block block) {
        ServerLevel level = server.overworld();
        // Flag 3 updates neighbours and notifies clients, as the setblock command does.
        level.setBlock(POS, block.defaultBlockState(), 3);
        player.breakBlock(POS);
        ItemEntity drop = (ItemEntity) level.getEntities().stream().filter(ItemEntity.class::isInstance).findFirst().orElseThrow();
        // The drop is removed, so the next breakPlaced picks up its own drop and not this one.
        level.removeEntity(drop);
        return drop.getItem().getItem().toString();
    }

    /** The reply the player's command printed last. */
    String reply(ServerPlayer player, String command) {
        run(player, command);
        // This relies on the command's reply being the last line written to the server log.
        return server.log.get(server.log.size() - 1);
    }

    @Test
    void fbfiListsTheBrokenBlockFindBlockEveryBlock() {
        ServerPlayer alice = onTeam("alice", "blue");
        run(alice, "/randomizer on");
        run(alice, "/randomizer mode team");
        String item = breakPlaced(alice, Blocks.STONE);
        assertEquals("[alice] chat: Blocks that drop " + item + ": minecraft:stone", reply(alice, "/fbfi " + item));
        // /findBlock gets the bare path here, to check that an id without the minecraft namespace
        // also resolves.
        assertTrue(listed(alice, "/findBlock " + item.replace("minecraft:", "")).contains("minecraft:stone"));
        assertEquals("[alice] error: Unknown item: minecraft:nope", reply(alice, "/fbfi minecraft:nope"));
    }

    /** The blocks a listing reply names. */
    String listed(ServerPlayer player, String command) {
        String reply = reply(player, command);
        // Returns the text after the last ": ", such as "minecraft:stone, minecraft:dirt". A "No
        // block found" line or an error reply gives "".
        return reply.contains("Blocks that drop") ? reply.substring(reply.lastIndexOf(": ") + 2) : "";
    }

    @Test
    void fbfiReadsTheBlocksBrokenUnderTheCurrentMode() {
        ServerPlayer carol = onTeam("carol", "red");
        run(carol, "/randomizer on");
        run(carol, "/randomizer mode global");
        // A break under global mode leaves nothing for /fbfi to find. The last assertion shows
        // that global mode still reads breaks recorded under the other modes.
        String global = breakPlaced(carol, Blocks.OAK_LOG);
        assertFalse(listed(carol, "/fbfi " + global).contains("oak_log"), "global records no broken block");
        assertTrue(listed(carol, "/findBlock " + global).contains("minecraft:oak_log"));

        run(carol, "/randomizer mode player");
        String own = breakPlaced(carol, Blocks.OAK_LOG);
        // The break in player mode is recorded, so /fbfi for its item lists exactly one block.
        assertEquals("minecraft:oak_log", listed(carol, "/fbfi " + own));
        run(carol, "/randomizer mode team");
        // Team mode does not see carol's player-mode log. The red team's record holds only the
        // dirt broken in this step.
        assertEquals("minecraft:dirt", listed(carol, "/fbfi " + breakPlaced(carol, Blocks.DIRT)), "red broke no log as a team");
        run(carol, "/randomizer mode global");
        // Global mode matches the blocks recorded under any team or player against the global
        // loot, so the log broken in player mode now counts for the item a log drops globally.
        assertTrue(listed(carol, "/fbfi " + global).contains("minecraft:oak_log"), "global reads every team and player");
    }
}
