// Stand-in for Minecraft's Blocks (host of the MAB mod); not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

/** The blocks the mod names and a few to play with; each but air registers its item. */
public class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.register("air", new Block());
    public static final Block STONE = register("stone", new Block());
    public static final Block DIRT = register("dirt", new Block());
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock());
    public static final Block RED_BED = register("red_bed", new BedBlock());
    public static final Block TALL_GRASS = register("tall_grass", new DoublePlantBlock());
    public static final Block GREEN_CONCRETE = register("green_concrete", new Block());
    public static final Block RED_CONCRETE = register("red_concrete", new Block());
    public static final Block BLUE_CONCRETE = register("blue_concrete", new Block());
    public static final Block YELLOW_CONCRETE = register("yellow_concrete", new Block());
    public static final Block REINFORCED_DEEPSLATE = register("reinforced_deepslate", new Block());
    public static final Block CHERRY_LEAVES = register("cherry_leaves", new Block());
    public static final Block OAK_LOG = register("oak_log", new Block());
    public static final Block JUNGLE_LEAVES = register("jungle_leaves", new Block());
    public static final Block AMETHYST_BLOCK = register("amethyst_block", new Block());
    public static final Block SNOW_BLOCK = register("snow_block", new Block());
    public static final Block KELP_PLANT = register("kelp_plant", new Block());
    public static final Block BEACON = register("beacon", new Block());
    public static final Block SCULK_SHRIEKER = register("sculk_shrieker", new Block());

    private static Block register(String path, Block block) {
        BuiltInRegistries.ITEM.register(path, new Item());
        return BuiltInRegistries.BLOCK.register(path, block);
    }
}
