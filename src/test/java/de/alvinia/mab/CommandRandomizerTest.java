/*
 * Tests the block randomizer through real breaks on the test server. The helpers place a block as
 * setblock would, let the player break it, and return the dropped items as a list string, removing
 * them so the next break starts clean. The cases check several rules. A randomized break drops
 * exactly one item, which stays the same for a block. Tools wear only outside creative. The item
 * is shared per team or across the server depending on the loot mode. Doors, tall plants and beds
 * lose both halves for a single drop.
 */
package de.alvinia.mab;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** /randomizer and the rules of its block drops. */
class CommandRandomizerTest extends ServerTest {
    static final BlockPos POS = new BlockPos(1, -60, 0);
    /**
     * Matches a list holding one namespaced item id, such as "[minecraft:apple]". No drops, or
     * two, fail the match.
     */
    static final String ONE_DROP = "\\[minecraft:\\w+]";

    /** As the console's setblock. */
    void place(BlockPos pos, BlockState state) {
        server.overworld().setBlock(pos, state, 3);
    }

    /** The player breaks the block; returns the items dropped, which are then picked away. */
    String breakAt(ServerPlayer player, BlockPos pos) {
        ServerLevel level = server.overworld();
        player.breakBlock(pos);
        // The items are collected before they are removed, so the string names every item dropped,
        // in entity order.
        String drops = level.getEntities().stream().filter(ItemEntity.class::isInstance)
                .map(drop -> ((ItemEntity) drop).getItem().getItem().toString()).toList().toString();
        level.getEntities().stream().filter(ItemEntity.class::isInstance).forEach(level::removeEntity);
        return drops;
    }

    String breakPlaced(ServerPlayer player, Block block) {
        place(POS, block.defaultBlockState());
        return breakAt(player, POS);
    }

    @Test
    void randomizerDropsOneSeededItemAndWearsTheToolOutsideCreative() {
        ServerPlayer alice = admin("alice");
        run(alice, "/randomizer on");
        assertPrinted("[alice] chat: Randomizer on");
        alice.hold(Items.DIAMOND_PICKAXE);
        String drop = breakPlaced(alice, Blocks.STONE);
        assertTrue(drop.matches(ONE_DROP), drop);
        // The broken block becomes air even though the randomizer replaces what it drops.
        assertTrue(server.overworld().getBlockState(POS).is(Blocks.AIR));
        // Outside creative, one break with the diamond pickaxe costs one point of durability.
        assertEquals(1, alice.getMainHandItem().getDamageValue());
        // instabuild is the creative ability flag. With it set, the same stone still drops the
        // same item and the pickaxe stays at damage 1.
        alice.getAbilities().instabuild = true;
        assertEquals(drop, breakPlaced(alice, Blocks.STONE));
        assertEquals(1, alice.getMainHandItem().getDamageValue());

        alice.getAbilities().instabuild = false;
        run(alice, "/randomizer off");
        assertPrinted("[alice] chat: Randomizer off");
        // With the randomizer off, stone drops itself, so the handler that is still registered
        // gives the normal drop.
        assertEquals("[minecraft:stone]", breakPlaced(alice, Blocks.STONE));
    }

    @Test
    void sameBlockSameItemForOneTeamAndLootMode() {
        ServerPlayer alice = onTeam("alice", "blue");
        ServerPlayer bob = onTeam("bob", "blue");
        ServerPlayer carol = onTeam("carol", "red");
        run(alice, "/randomizer on");
        run(alice, "/randomizer mode team");
        assertPrinted("[alice] chat: Loot mode: team");
        // In team mode two blue members breaking dirt get the same item. Carol is on red, so she
        // is compared only after the switch to global.
        assertEquals(breakPlaced(alice, Blocks.DIRT), breakPlaced(bob, Blocks.DIRT));
        run(alice, "/randomizer mode global");
        assertEquals(breakPlaced(alice, Blocks.DIRT), breakPlaced(carol, Blocks.DIRT));
    }

    @Test
    void doorsBedsAndDoublePlantsLoseBothHalvesForOneDrop() {
        ServerPlayer alice = admin("alice");
        run(alice, "/randomizer on");
        BlockPos above = POS.above();
        // Doors and tall grass use the same HALF property as DoublePlantBlock, so one setValue
        // call works for both. Each block is broken once from the lower half and once from the
        // upper half.
        for (Block block : new Block[] {Blocks.OAK_DOOR, Blocks.TALL_GRASS}) {
            for (BlockPos broken : new BlockPos[] {POS, above}) {
                // Both halves are placed again every round, because the previous break left air.
                place(POS, block.defaultBlockState().setValue(DoublePlantBlock.HALF, DoubleBlockHalf.LOWER));
                place(above, block.defaultBlockState().setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER));
                // Breaking either half must give a single drop, not one per half, and must clear
                // the other half as well.
                assertTrue(breakAt(alice, broken).matches(ONE_DROP), block + " at " + broken);
                assertTrue(server.overworld().getBlockState(POS).is(Blocks.AIR), block + " lower");
                assertTrue(server.overworld().getBlockState(above).is(Blocks.AIR), block + " upper");
            }
        }
        // The head of a north-facing bed is one block north of its foot.
        BlockPos head = POS.relative(Direction.NORTH);
        BlockState bed = Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.NORTH);
        for (BlockPos broken : new BlockPos[] {POS, head}) {
            place(POS, bed.setValue(BedBlock.PART, BedPart.FOOT));
            place(head, bed.setValue(BedBlock.PART, BedPart.HEAD));
            // The same rule applies to the bed, broken once at the foot and once at the head.
            assertTrue(breakAt(alice, broken).matches(ONE_DROP), "bed at " + broken);
            assertTrue(server.overworld().getBlockState(POS).is(Blocks.AIR));
            assertTrue(server.overworld().getBlockState(head).is(Blocks.AIR));
        }
    }
}
