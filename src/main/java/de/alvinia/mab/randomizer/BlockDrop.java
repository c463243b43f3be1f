/*
 * Replaces normal block drops with one pseudo-random item per block type while useRandomLoot is
 * set. register installs a server-side block-break hook that records the broken block for the team
 * or player, removes the block itself (both halves for doors, beds and tall plants), wears the
 * tool and pops the chosen item, then cancels the vanilla break. getLootForBlock derives the item
 * from the world seed, the block and, depending on lootMode, the team or player, so the same
 * inputs always give the same item. The find methods run that mapping in reverse over the block
 * registry, optionally limited to blocks already broken.
 */
package de.alvinia.mab.randomizer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class BlockDrop {
    /**
     * Master switch read by the break handler and DoublePlantBlockMixin. While it is false, blocks
     * break and drop normally.
     */
    public static boolean useRandomLoot = false;

    /**
     * Keyed by the name getTeamName returns. The break handler adds to this map only in TEAM mode,
     * and to the per-player map only in PLAYER mode.
     */
    public static Map<String, Set<Block>> brokenBlocksByTeam = new LinkedHashMap<>();
    public static Map<UUID, Set<Block>> brokenBlocksByPlayer = new LinkedHashMap<>();
    public enum LootMode {
        GLOBAL,
        TEAM,
        PLAYER
    }
    /**
     * Guards register so the break hook is added at most once, however often register is called.
     */
    private static boolean registered = false;

    /**
     * Players without a team all share the key "NO_TEAM", so in TEAM mode they get the same loot
     * and share one broken-block set.
     */
    public static String getTeamName(Player player) {
        return player.getTeam() != null
                ? player.getTeam().getName()
                : "NO_TEAM";
    }

    /**
     * Every registered item except air, filled once when the class loads. Loot indices point into
     * this list, so its order and contents fix the whole block-to-item mapping, and items
     * registered after the class loads never appear.
     */
    public static List<Item> allItems = new ArrayList<>();

    static {
        BuiltInRegistries.ITEM.stream()
                .filter(item -> item != Items.AIR)
                .forEach(allItems::add);
    }

    public static LootMode lootMode = LootMode.TEAM;

    /**
     * The item depends only on the block type, not on state properties or position, so every block
     * of one kind yields the same item for a given team or player; this is why the find methods
     * can test with defaultBlockState. The player must be server-side, because its level is cast
     * to ServerLevel.
     */
    public static ItemStack getLootForBlock(BlockState state, UUID playerUUID, Player player) {

        ServerLevel serverWorld = (ServerLevel) player.level();
        long worldSeed = serverWorld.getSeed();

        // Seed aus Weltseed und Block
        long seed = worldSeed ^ state.getBlock().getDescriptionId().hashCode();

        // GLOBAL has no case, so its seed is the same for everyone. TEAM adds the team-name hash
        // and PLAYER adds the UUID's high bits, so two teams breaking stone usually get different
        // items while teammates always agree.
        switch (lootMode) {
            case TEAM -> seed += BlockDrop.getTeamName(player).hashCode();
            case PLAYER -> seed += playerUUID.getMostSignificantBits();
        }

        // A fresh Random for each call makes the first nextInt a pure function of the seed. The
        // returned stack is always a single item.
        Random random = new Random(seed);

        Item chosen = allItems.get(random.nextInt(allItems.size()));
        return new ItemStack(chosen, 1);
    }

    /**
     * Returns the blocks whose loot is targetItem and that have already been broken under the
     * current mode (by the team, the player, or anyone in GLOBAL). An empty broken set returns at
     * once without scanning the registry.
     */
    public static List<Block> findBlocksForItem(
            Item targetItem,
            Player player
    ) {
        List<Block> result = new ArrayList<>();

        Set<Block> brokenBlocks = getBrokenBlocksForCurrentMode(player);

        if (brokenBlocks.isEmpty()) {
            return result;
        }

        // Every registry block is evaluated with its own Random, so each call costs work
        // proportional to the registry size.
        for (Block block : BuiltInRegistries.BLOCK) {
            ItemStack loot = getLootForBlock(
                    block.defaultBlockState(),
                    player.getUUID(),
                    player
            );

            if (loot.is(targetItem) && brokenBlocks.contains(block)) {
                result.add(block);
            }
        }

        return result;
    }
    /**
     * The same reverse lookup without the broken-block filter: it lists every block whose loot
     * would be targetItem for this player.
     */
    public static List<Block> findAllBlocksForItem(
            Item targetItem,
            Player player
    ) {
        List<Block> result = new ArrayList<>();

        for (Block block : BuiltInRegistries.BLOCK) {
            ItemStack loot = getLootForBlock(
                    block.defaultBlockState(),
                    player.getUUID(),
                    player
            );

            if (loot.is(targetItem)) {
                result.add(block);
            }
        }

        return result;
    }

    /**
     * Picks the set that matches lootMode. A team or player with nothing recorded gets an
     * immutable empty set.
     */
    private static Set<Block> getBrokenBlocksForCurrentMode(Player player) {
        return switch (lootMode) {
            case GLOBAL -> getAllBrokenBlocks();

            case TEAM -> brokenBlocksByTeam.getOrDefault(
                    getTeamName(player),
                    Set.of()
            );

            case PLAYER -> brokenBlocksByPlayer.getOrDefault(
                    player.getUUID(),
                    Set.of()
            );
        };
    }

    /**
     * Unions both maps into a new set, so callers cannot change the stored sets through the
     * result.
     */
    private static Set<Block> getAllBrokenBlocks() {
        Set<Block> result = new LinkedHashSet<>();

        for (Set<Block> blocks : brokenBlocksByTeam.values()) {
            result.addAll(blocks);
        }

        for (Set<Block> blocks : brokenBlocksByPlayer.values()) {
            result.addAll(blocks);
        }

        return result;
    }

    /**
     * computeIfAbsent creates the set on a key's first break. Adding a block that is already
     * recorded changes nothing.
     */
    public static void saveBrokenBlockForTeam(Player player, BlockState state) {
        brokenBlocksByTeam
                .computeIfAbsent(getTeamName(player), ignored -> new LinkedHashSet<>())
                .add(state.getBlock());
    }

    public static void saveBrokenBlockForPlayer(Player player, BlockState state) {
        brokenBlocksByPlayer
                .computeIfAbsent(player.getUUID(), ignored -> new LinkedHashSet<>())
                .add(state.getBlock());
    }

    public static void register() {
        if (registered) return;
        registered = true;

        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {

            // Returning true lets the vanilla break go ahead; client-side calls and disabled
            // random loot take that path.
            if (world.isClientSide() || !useRandomLoot) return true;

            if (world instanceof ServerLevel serverWorld) {

                // The break is recorded first, so the block counts as broken for the find lookups.
                // GLOBAL mode records nothing here.
                if (lootMode == LootMode.TEAM) {
                    saveBrokenBlockForTeam(player, state);
                } else if (lootMode == LootMode.PLAYER) {
                    saveBrokenBlockForPlayer(player, state);
                }

                // Loot is computed from the original state before any block is removed.
                ItemStack loot = getLootForBlock(state, player.getUUID(), player);

                if (state.getBlock() instanceof DoorBlock) {
                    DoubleBlockHalf half = state.getValue(DoorBlock.HALF);

                    // Both positions are derived from whichever half was hit: hitting the upper
                    // half at y=65 gives lower y=64 and upper y=65.
                    BlockPos lowerPos = half == DoubleBlockHalf.UPPER ? pos.below() : pos;
                    BlockPos upperPos = half == DoubleBlockHalf.UPPER ? pos : pos.above();

                    // Both halves are removed with flag 50, which sends no neighbor updates, and
                    // only if they still hold this door. Neighbors are notified once both halves
                    // are gone.
                    removeSameBlockNoSoundNoUpdate(serverWorld, upperPos, state.getBlock());
                    removeSameBlockNoSoundNoUpdate(serverWorld, lowerPos, state.getBlock());

                    updateAround(serverWorld, lowerPos);
                    updateAround(serverWorld, upperPos);

                } else if (state.getBlock() instanceof BedBlock) {
                    BedPart part = state.getValue(BedBlock.PART);
                    Direction facing = state.getValue(BedBlock.FACING);

                    // The head lies in the facing direction from the foot, so from HEAD the code
                    // steps opposite to facing and from FOOT it steps along it.
                    BlockPos otherPos = part == BedPart.HEAD
                            ? pos.relative(facing.getOpposite())
                            : pos.relative(facing);

                    // The part that was hit is always removed; the other part is removed only if
                    // it is still this bed block.
                    removeNoSoundNoUpdate(serverWorld, pos);
                    removeSameBlockNoSoundNoUpdate(serverWorld, otherPos, state.getBlock());

                    updateAround(serverWorld, pos);
                    updateAround(serverWorld, otherPos);

                } else if (state.getBlock() instanceof DoublePlantBlock && state.hasProperty(DoublePlantBlock.HALF)) {
                    DoubleBlockHalf half = state.getValue(DoublePlantBlock.HALF);

                    // Only a hit on the upper half clears both positions explicitly. A hit on the
                    // lower half uses removeNoSound, whose flag and updateAround notify the block
                    // above.
                    if (half == DoubleBlockHalf.UPPER) {
                        BlockPos lowerPos = pos.below();

                        removeSameBlockNoSoundNoUpdate(serverWorld, lowerPos, state.getBlock());
                        removeSameBlockNoSoundNoUpdate(serverWorld, pos, state.getBlock());

                        updateAround(serverWorld, lowerPos);
                        updateAround(serverWorld, pos);
                    } else {
                        removeNoSound(serverWorld, pos);
                    }

                } else {

                    removeNoSound(serverWorld, pos);
                }

                // The vanilla break is cancelled below, so tool wear is applied here instead.
                damageTool(player);

                // The single loot item spawns at the hit position. Returning false cancels
                // vanilla's own break and drops.
                Block.popResource(serverWorld, pos, loot);
                return false;
            }

            return true;
        });
    }

    /**
     * Flag 50 leaves out the neighbor-update bit, so callers follow up with updateAround.
     */
    private static void removeNoSoundNoUpdate(ServerLevel world, BlockPos pos) {
        // clients + known shape + suppress drops
        world.setBlock(pos, Blocks.AIR.defaultBlockState(), 50);
    }

    /**
     * Skips positions that no longer hold this block, such as a half that is already gone.
     */
    private static void removeSameBlockNoSoundNoUpdate(ServerLevel world, BlockPos pos, Block block) {
        if (world.getBlockState(pos).is(block)) {
            removeNoSoundNoUpdate(world, pos);
        }
    }

    /**
     * Unlike removeNoSoundNoUpdate, neighbors are notified both through the flag and through the
     * explicit updateAround call.
     */
    private static void removeNoSound(ServerLevel world, BlockPos pos) {
        // neighbors + clients + suppress drops
        world.setBlock(
                pos,
                Blocks.AIR.defaultBlockState(),
                35
        );

        updateAround(world, pos);
    }

    /**
     * First notifies the neighbors of pos with air as the source. Then, for each of the six
     * neighbors, it notifies that neighbor's own neighbors with that neighbor's block as the
     * source, reaching blocks two steps away.
     */
    private static void updateAround(ServerLevel world, BlockPos pos) {
        world.updateNeighborsAt(pos, Blocks.AIR);

        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.relative(direction);
            world.updateNeighborsAt(neighborPos, world.getBlockState(neighborPos).getBlock());
        }
    }

    private static void damageTool(Player player) {
        ItemStack tool = player.getMainHandItem();

        // Creative players, empty hands and undamageable items take no wear. Otherwise one point
        // of damage is applied, which may break the tool in its equipment slot.
        if (player.getAbilities().instabuild) return;
        if (tool.isEmpty()) return;
        if (!tool.isDamageableItem()) return;

        tool.hurtAndBreak(1, player, player.getEquipmentSlotForItem(tool));
    }
}
