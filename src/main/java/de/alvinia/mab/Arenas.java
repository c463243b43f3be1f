/*
 * Holds the static data for seven arenas keyed 1 to 7: display block, name, size corner, teleport
 * point, list of mob spawn points and, for arenas 5 to 7, an offset. The static initializer fills
 * every table once, when the class is first used, and then sets arenaCount from the number of
 * names. spawnArenaWithName builds an arena from twelve structure templates, each handed to
 * loadStructureDelayed with a growing tick delay. loadStructureDelayed wraps loadStructure in a
 * TickScheduler task, and loadStructure places the template right away or logs a warning if it
 * does not exist.
 */
package de.alvinia.mab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class Arenas {

    /**
     * Every table below uses the same integer arena number as key, so a number such as 4 selects
     * "Jungle", jungle leaves, its size, teleport point and nineteen spawns together.
     */
    public static final HashMap<Integer, BlockState> blockDisplayBlock = new HashMap<>();
    public static final HashMap<Integer, ArrayList<BlockPos>> arenaSpawns = new HashMap<>();
    public static final HashMap<Integer, BlockPos> teleportPos = new HashMap<>();
    public static final HashMap<Integer, BlockPos> size = new HashMap<>();
    public static final HashMap<Integer, String> arenaName = new HashMap<>();
    /**
     * Filled only for arenas 5, 6 and 7; for arena numbers 1 to 4, get returns null.
     */
    public static final HashMap<Integer, BlockPos> offset_for_size = new HashMap<>();


    /**
     * Set once at the end of the static block from the number of names; with the seven names added
     * there, it is 7.
     */
    static int arenaCount;


    static {
        /*
            Ancient City
         */

        blockDisplayBlock.put(1, Blocks.REINFORCED_DEEPSLATE.defaultBlockState());
        arenaName.put(1, "Ancient City");
        size.put(1, new BlockPos(143, -25, 187));
        teleportPos.put(1, new BlockPos(116, -52, 68));
        // computeIfAbsent creates the list along with the first spawn, so each following get call
        // depends on this line running first; the same pattern opens every arena's list below.
        arenaSpawns.computeIfAbsent(1, k -> new ArrayList<>()).add(new BlockPos(99, -54, 26));
        arenaSpawns.get(1).add(new BlockPos(53, -61, 21));
        arenaSpawns.get(1).add(new BlockPos(78, -60, 137));
        arenaSpawns.get(1).add(new BlockPos(28, -60, 151));
        arenaSpawns.get(1).add(new BlockPos(24, -56, 96));
        arenaSpawns.get(1).add(new BlockPos(20, -55, 40));
        arenaSpawns.get(1).add(new BlockPos(70, -60, 77));
        arenaSpawns.get(1).add(new BlockPos(98, -53, 168));
        arenaSpawns.get(1).add(new BlockPos(118, -60, 113));
        arenaSpawns.get(1).add(new BlockPos(65, -55, 165));
        arenaSpawns.get(1).add(new BlockPos(126, -60, 158));

        /*
            Japan
         */

        blockDisplayBlock.put(2, Blocks.CHERRY_LEAVES.defaultBlockState());
        arenaName.put(2, "Japan");
        size.put(2, new BlockPos(143, -25, 187));
        teleportPos.put(2, new BlockPos(70, -53, 93));
        arenaSpawns.computeIfAbsent(2, k -> new ArrayList<>()).add(new BlockPos(34, -60, 140));
        arenaSpawns.get(2).add(new BlockPos(78, -56, 159));
        arenaSpawns.get(2).add(new BlockPos(131, -59, 93));
        arenaSpawns.get(2).add(new BlockPos(101, -59, 119));
        arenaSpawns.get(2).add(new BlockPos(110, -55, 54));
        arenaSpawns.get(2).add(new BlockPos(65, -57, 21));
        arenaSpawns.get(2).add(new BlockPos(21, -55, 43));
        arenaSpawns.get(2).add(new BlockPos(32, -55, 76));
        arenaSpawns.get(2).add(new BlockPos(123, -59, 159));
        arenaSpawns.get(2).add(new BlockPos(93, -59, 136));
        arenaSpawns.get(2).add(new BlockPos(64, -59, 48));

        /*
            Village
         */

        arenaName.put(3, "Village");
        blockDisplayBlock.put(3, Blocks.OAK_LOG.defaultBlockState());
        size.put(3, new BlockPos(119, -18, 124));
        teleportPos.put(3, new BlockPos(60, -38, 48));
        arenaSpawns.computeIfAbsent(3, k -> new ArrayList<>()).add(new BlockPos(46, -49, 101));
        arenaSpawns.get(3).add(new BlockPos(104, -47, 107));
        arenaSpawns.get(3).add(new BlockPos(109, -50, 72));
        arenaSpawns.get(3).add(new BlockPos(99, -43, 47));
        arenaSpawns.get(3).add(new BlockPos(89, -50, 8));
        arenaSpawns.get(3).add(new BlockPos(36, -52, 39));
        arenaSpawns.get(3).add(new BlockPos(6, -50, 94));
        arenaSpawns.get(3).add(new BlockPos(83, -45, 81));
        arenaSpawns.get(3).add(new BlockPos(4, -55, 16));
        arenaSpawns.get(3).add(new BlockPos(58, -40, 70));

        /*
            Jungle
         */

        arenaName.put(4, "Jungle");
        blockDisplayBlock.put(4, Blocks.JUNGLE_LEAVES.defaultBlockState());
        size.put(4, new BlockPos(143, -25, 187));
        teleportPos.put(4, new BlockPos(72, -36, 92));
        arenaSpawns.computeIfAbsent(4, k -> new ArrayList<>()).add(new BlockPos(104, -50, 136));
        arenaSpawns.get(4).add(new BlockPos(45, -56, 142));
        arenaSpawns.get(4).add(new BlockPos(119, -49, 129));
        arenaSpawns.get(4).add(new BlockPos(124, -51, 96));
        arenaSpawns.get(4).add(new BlockPos(119, -49, 75));
        arenaSpawns.get(4).add(new BlockPos(130, -57, 38));
        arenaSpawns.get(4).add(new BlockPos(109, -57, 13));
        arenaSpawns.get(4).add(new BlockPos(71, -57, 10));
        arenaSpawns.get(4).add(new BlockPos(21, -53, 60));
        arenaSpawns.get(4).add(new BlockPos(14, -53, 79));
        arenaSpawns.get(4).add(new BlockPos(28, -42, 110));
        arenaSpawns.get(4).add(new BlockPos(84, -54, 132));
        arenaSpawns.get(4).add(new BlockPos(99, -57, 58));
        arenaSpawns.get(4).add(new BlockPos(46, -54, 51));
        arenaSpawns.get(4).add(new BlockPos(53, -55, 124));
        arenaSpawns.get(4).add(new BlockPos(125, -47, 159));
        arenaSpawns.get(4).add(new BlockPos(98, -49, 40));
        arenaSpawns.get(4).add(new BlockPos(73, -48, 36));
        arenaSpawns.get(4).add(new BlockPos(16, -57, 13));
        /*
            Amethyst
         */

        arenaName.put(5, "Amethyst");
        blockDisplayBlock.put(5, Blocks.AMETHYST_BLOCK.defaultBlockState());
        offset_for_size.put(5, new BlockPos(58, -50, 60));
        size.put(5, new BlockPos(404, 32, 314));
        teleportPos.put(5, new BlockPos(246, -38, 145));
        arenaSpawns.computeIfAbsent(5, k -> new ArrayList<>()).add(new BlockPos(252, -38, 257));
        arenaSpawns.get(5).add(new BlockPos(300, -37, 271));
        arenaSpawns.get(5).add(new BlockPos(339, -39, 277));
        arenaSpawns.get(5).add(new BlockPos(382, -39, 234));
        arenaSpawns.get(5).add(new BlockPos(357, -38, 200));
        arenaSpawns.get(5).add(new BlockPos(373, -38, 139));
        arenaSpawns.get(5).add(new BlockPos(330, -41, 123));
        arenaSpawns.get(5).add(new BlockPos(250, -40, 114));
        arenaSpawns.get(5).add(new BlockPos(204, -39, 120));
        arenaSpawns.get(5).add(new BlockPos(150, -40, 133));
        arenaSpawns.get(5).add(new BlockPos(118, -39, 168));
        arenaSpawns.get(5).add(new BlockPos(151, -39, 190));
        arenaSpawns.get(5).add(new BlockPos(193, -38, 262));
        arenaSpawns.get(5).add(new BlockPos(293, -40, 218));
        arenaSpawns.get(5).add(new BlockPos(304, -41, 174));
        arenaSpawns.get(5).add(new BlockPos(197, -39, 204));
        arenaSpawns.get(5).add(new BlockPos(325, -38, 214));
        arenaSpawns.get(5).add(new BlockPos(280, -38, 144));
        arenaSpawns.get(5).add(new BlockPos(140, -38, 298));

        /*
            Winter
         */

        arenaName.put(6, "Winter");
        blockDisplayBlock.put(6, Blocks.SNOW_BLOCK.defaultBlockState());
        offset_for_size.put(6, new BlockPos(15, -61, 22));
        size.put(6, new BlockPos(180, -19, 164));
        teleportPos.put(6, new BlockPos(130, -58, 139));
        arenaSpawns.computeIfAbsent(6, k -> new ArrayList<>()).add(new BlockPos(160, -57, 109));
        arenaSpawns.get(6).add(new BlockPos(131, -56, 110));
        arenaSpawns.get(6).add(new BlockPos(78, -57, 63));
        arenaSpawns.get(6).add(new BlockPos(55, -56, 82));
        arenaSpawns.get(6).add(new BlockPos(49, -57, 126));
        arenaSpawns.get(6).add(new BlockPos(96, -57, 151));
        arenaSpawns.get(6).add(new BlockPos(112, -57, 96));
        arenaSpawns.get(6).add(new BlockPos(149, -57, 56));
        arenaSpawns.get(6).add(new BlockPos(142, -57, 83));
        arenaSpawns.get(6).add(new BlockPos(74, -57, 109));
        arenaSpawns.get(6).add(new BlockPos(101, -56, 59));

        /*
            Ocean
         */

        arenaName.put(7, "Ocean");
        blockDisplayBlock.put(7, Blocks.KELP_PLANT.defaultBlockState());
        offset_for_size.put(7, new BlockPos(0, -61, 0));
        size.put(7, new BlockPos(103, -16, 100));
        teleportPos.put(7, new BlockPos(58, -36, 32));
        arenaSpawns.computeIfAbsent(7, k -> new ArrayList<>()).add(new BlockPos(73, -49, 53));
        arenaSpawns.get(7).add(new BlockPos(34, -49, 88));
        arenaSpawns.get(7).add(new BlockPos(16, -49, 52));
        arenaSpawns.get(7).add(new BlockPos(32, -48, 7));
        arenaSpawns.get(7).add(new BlockPos(42, -40, 18));
        arenaSpawns.get(7).add(new BlockPos(88, -49, 20));
        arenaSpawns.get(7).add(new BlockPos(95, -46, 68));
        arenaSpawns.get(7).add(new BlockPos(94, -40, 91));
        arenaSpawns.get(7).add(new BlockPos(65, -44, 92));
        arenaSpawns.get(7).add(new BlockPos(66, -48, 71));
        arenaSpawns.get(7).add(new BlockPos(31, -46, 63));
        arenaSpawns.get(7).add(new BlockPos(87, -42, 38));
        arenaSpawns.get(7).add(new BlockPos(9, -42, 32));
        arenaSpawns.get(7).add(new BlockPos(9, -45, 7));
        arenaSpawns.get(7).add(new BlockPos(10, -44, 85));
        arenaSpawns.get(7).add(new BlockPos(61, -43, 6));
        arenaSpawns.get(7).add(new BlockPos(93, -46, 10));




        // Counted after all seven arenas are added, so adding an arena means adding its name
        // before this line for the count to include it.
        arenaCount = arenaName.size();
    }

    /**
     * Builds an arena as three columns 48 blocks apart on x. Each column has a header template at
     * the start z and parts a, b and c at 48, 96 and 144 blocks further on z. That makes twelve
     * templates from the "mab" namespace, named like "japan/1" and "japan/1a".
     */
    public static void spawnArenaWithName(ServerLevel world, BlockPos startPos, String arenaName) {
        String arena = arenaName.toLowerCase();
        // toLowerCase alone would give "ancient city" with a space, so that name is mapped to
        // "ancient_city" to match its template folder.
        if(arenaName.equals("Ancient City")){
            arena = "ancient_city";
        }

        int x = startPos.getX();
        int y = startPos.getY();
        int z = startPos.getZ();

        // Each template is scheduled 20 ticks after the previous one, so the twelve loads run at
        // delays 1, 21, 41 and so on up to 221, spreading the placement work over many ticks.
        int delay = 1;

        for (int col = 1; col <= 3; col++) {
            int colX = x + (col - 1) * 48;

            // Header – mit Verzögerung laden
            loadStructureDelayed(world, new BlockPos(colX, y, z),
                    Identifier.fromNamespaceAndPath("mab", arena + "/" + col), delay);
            delay = delay + 20;
            // a, b, c – jeweils mit Verzögerung
            for (char suffix = 'a'; suffix <= 'c'; suffix++) {
                // suffix - 'a' + 1 gives 1, 2 or 3. For example "amethyst/2b" is placed at x + 48,
                // z + 96 with delay 121: column 1 used 1, 21, 41 and 61, then column 2 used 81 for
                // its header and 101 for a.
                int rowZ = z + (suffix - 'a' + 1) * 48;
                String name = arena + "/" + col + suffix; // z. B. "amethyst/2b"

                loadStructureDelayed(world, new BlockPos(colX, y, rowZ),
                        Identifier.fromNamespaceAndPath("mab", name), delay);

                delay = delay + 20;
            }
        }
    }




    //------------------------------------------------------------------------------------------------------------------
    // Structure spawn and checks:
    //------------------------------------------------------------------------------------------------------------------


    public static void loadStructure(ServerLevel world, BlockPos pos, Identifier structureId) {
        // Zugriff über StructureTemplateManager
        StructureTemplateManager manager = world.getStructureManager();

        // Versuche, das Strukturtemplate zu laden
        Optional<StructureTemplate> optional = manager.get(structureId);

        // A missing template id only logs a warning and returns, so a missing part leaves a gap
        // without stopping the other scheduled loads.
        if (optional.isEmpty()) {
            MAB.LOGGER.warn("Structure '{}' not found", structureId);
            return;
        }

        StructureTemplate template = optional.get();

        // Platzierung verarbeiten
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setMirror(Mirror.NONE)
                .setRotation(Rotation.NONE)
                .setIgnoreEntities(false);

        // The template is placed unmirrored and unrotated with the same point as origin and pivot,
        // so its minimum corner lands exactly on pos; entities stored in the template are placed
        // as well.
        template.placeInWorld(
                world,
                pos,              // Ursprung
                pos,              // Pivot
                settings,         // Einstellungen
                world.getRandom(),// Zufall
                2                 // Flags
        );

        MAB.LOGGER.info("Structure '{}' loaded at {}", structureId, pos);
    }

    /**
     * Incremented before use, so the first task is named "load_structure_1"; each call gets a new
     * name and scheduled tasks do not share one.
     */
    private static int structureTaskId = 0;

    public static void loadStructureDelayed(ServerLevel world, BlockPos pos, Identifier structureId, int delayTicks) {
        String taskName = "load_structure_" + (++structureTaskId);

        // After placing the structure, the task passes its own name to TickScheduler.remove.
        new TickScheduler(taskName, server -> {
            loadStructure(world, pos, structureId);
            TickScheduler.remove(taskName); // Task wird nach Ausführung entfernt
        })
                .withDelay(Math.max(1, delayTicks)) // mind. 1 Tick Verzögerung
                .start();
    }


}
