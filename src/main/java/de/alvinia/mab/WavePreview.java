/*
 * Builds a toggle switch for one team: a clickable interaction box, a sculk shrieker block
 * display, a small concrete cube that is green when on and red when off, and a bold label. Each
 * toggle() call flips the state. Switching to green spawns frozen copies of every saved entity in
 * the team's selected wave, laid out in a grid near the team's teleport position. Switching to red
 * discards those copies. The spawned copies are kept in entitiesPreview between calls, so each
 * switch removes only the previews it created.
 */
package de.alvinia.mab;

import com.mojang.math.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueInput;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class WavePreview {
    private final ServerLevel world;
    private final Interaction interaction;
    private final Display.BlockDisplay blockDisplay;
    private final Display.BlockDisplay shrieker;
    private final Display.TextDisplay textDisplay;
    public boolean isGreen;

    private final TeamData teamData;


    /**
     * Preview entities spawned by the last switch to green; the list is emptied when the switch
     * goes red.
     */
    private ArrayList<Entity> entitiesPreview = new ArrayList<>();
    private double preview_x_offset;

    public static final Map<Interaction, WavePreview> registry = new HashMap<>();

    public WavePreview(ServerLevel world, double x, double y, double z, String label, String tag, TeamData teamdata, boolean on, double preview_x_offset) {
        this.preview_x_offset = preview_x_offset;
        this.isGreen = on;
        this.world = world;
        this.teamData = teamdata;

        // Areal
        this.interaction = new Interaction(EntityType.INTERACTION, world);
        // The 0.5 offsets center the 1x1 hit box on the block whose corner is at x, z, where the
        // shrieker display is drawn.
        interaction.setPos(x + 0.5, y, z + 0.5);
        interaction.setWidth(1.0f);
        interaction.setHeight(1.0f);
        interaction.addTag(tag);
        world.addFreshEntity(interaction);

        // Shrieker
        shrieker = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, world);
        shrieker.setPos(x, y, z);
        shrieker.setBlockState(Blocks.SCULK_SHRIEKER.defaultBlockState());
        world.addFreshEntity(shrieker);

        // Concrete
        this.blockDisplay = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, world);
        blockDisplay.setPos(x + 0.4, y + 0.3, z + 0.9);

        Transformation transform = new Transformation(
                new Vector3f(0, 0, 0),
                new Quaternionf(),
                new Vector3f(0.2F, 0.2f, 0.2F),
                new Quaternionf()
        );

        blockDisplay.setTransformation(transform);
        if (isGreen)
            blockDisplay.setBlockState(Blocks.GREEN_CONCRETE.defaultBlockState());
        if (!isGreen)
            blockDisplay.setBlockState(Blocks.RED_CONCRETE.defaultBlockState());

        world.addFreshEntity(blockDisplay);

        // Text
        this.textDisplay = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);
        textDisplay.setPos(x + 0.5 , y + 0.55, z + 1.01);
        textDisplay.setText(Component.literal(label).withStyle(style -> style.withBold(true)));
        textDisplay.setBackgroundColor(1);
        world.addFreshEntity(textDisplay);

        registry.put(interaction, this);
    }

    public void toggle() {
        this.isGreen = !this.isGreen;
        blockDisplay.setBlockState(isGreen ? Blocks.GREEN_CONCRETE.defaultBlockState() : Blocks.RED_CONCRETE.defaultBlockState());


        if(isGreen) {

            int wave = teamData.getSelected_Wave();

            ArrayList<Entity> tempEntities = new ArrayList<>();
            // Each saved entity's type must create a Mob, because the result is cast to Mob for
            // finalizeSpawn and setNoAi; types that create nothing are skipped.
            teamData.getWave(wave).getEntities().forEach((savedEntity -> {
                Entity spawn = savedEntity.getType().create(this.world, EntitySpawnReason.COMMAND);
                if (spawn == null) return;

                ((Mob) spawn).finalizeSpawn(this.world, this.world.getCurrentDifficultyAt(spawn.blockPosition()), EntitySpawnReason.COMMAND, null);

                if(MAB.withMobNbt) {
                    // Saved NBT is applied only when MAB.withMobNbt is set. Load problems are
                    // reported to MAB.LOGGER through the scoped collector, which the try block
                    // closes.
                    try(ProblemReporter.ScopedCollector reporter = new ProblemReporter.ScopedCollector(spawn.problemPath(), MAB.LOGGER)) {
                        spawn.load(TagValueInput.create(reporter, world.registryAccess(), savedEntity.getNbt()));}
                }

                ((Mob)spawn).setNoAi(true);
                spawn.setNoGravity(true);
                spawn.setInvulnerable(true);
                // A fresh random UUID replaces any UUID the loaded NBT carried, so a preview never
                // shares its identity with the saved entity or with another preview.
                spawn.setUUID(UUID.randomUUID());
                spawn.setDeltaMovement(0, 0, 0);
                spawn.clearFire();
                spawn.setYBodyRot(0F);
                spawn.setYHeadRot(0F);
                spawn.addTag("preview_for_" + teamData.getTeamName());

                tempEntities.add(spawn);
            }));

            // Sorting by entity type registry id places entities of the same type next to each
            // other in the grid.
            tempEntities.sort((e1, e2) -> {
                Identifier id1 = BuiltInRegistries.ENTITY_TYPE.getKey(e1.getType());
                Identifier id2 = BuiltInRegistries.ENTITY_TYPE.getKey(e2.getType());
                return id1.compareTo(id2);
            });


            // Rows start at preview_x_offset plus the square root of the wave's total entity count
            // and run toward smaller x, 20 blocks behind the teleport position in z.
            double x = preview_x_offset + Math.sqrt(teamData.getTotalEntityCountForWave(teamData.getSelected_Wave()));
            double y = teamData.getTeleportPos().getY();
            double z = teamData.getTeleportPos().getZ() - 20;
            int count = 0;
            for (Entity spawn : tempEntities) {

                // A row wraps once count exceeds that square root, moving the next row 2 up and 2
                // further back. With 9 entities and offset 0 the root is 3, so the wrap happens
                // when count reaches 4, and each row holds four entities.
                if (count > Math.sqrt(teamData.getTotalEntityCountForWave(teamData.getSelected_Wave()))) {
                    y += 2;
                    z -= 2;
                    x = preview_x_offset + Math.sqrt(teamData.getTotalEntityCountForWave(teamData.getSelected_Wave()));
                    count = 0;
                }


                // Together with the post-decrement below, x drops by 2 for each entity: starting
                // from x = 3, entities land at 2, 0, -2 and -4.
                x -= 1;
                spawn.setPos(x--, y, z);
                spawn.setYRot(0f);
                spawn.setXRot(0f);
                world.addFreshEntity(spawn);
                count++;

            }

            entitiesPreview.addAll(tempEntities);

        } else if (!entitiesPreview.isEmpty()) {
            entitiesPreview.forEach(entity -> entity.remove(Entity.RemovalReason.DISCARDED));
            entitiesPreview.clear();
        }
    }

    public Interaction getInteractionEntity() {
        return interaction;
    }
}
