/*
 * Builds a team's wave-config panel near the given block. It first collects the distinct entity
 * types from all of the team's waves plus the unassigned entities. It then places a WaveSelector
 * and one MobAddOrRemover per type, filling rows of 11 to the left of the selector and stacking
 * rows upward. A WaveNamer, ArenaSelection, Ready switch and WavePreview are then positioned from
 * the width and height that layout used.
 */
package de.alvinia.mab;

import java.util.ArrayList;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ShowWaveConfig {
    public static void show(int px, int py, int pz, Level world, TeamData teamData) {
        // contains keeps each type once while preserving first-seen order, which sets the
        // left-to-right placement.
        ArrayList<EntityType> differentEntities = new ArrayList<>();
        teamData.getAllWaves().forEach((number, wave) -> {
            wave.getEntities().forEach((savedEntity) -> {
                if (!differentEntities.contains(savedEntity.getType())) {
                    differentEntities.add(savedEntity.getType());
                }
            });
        });
        teamData.getUnassigned().forEach((savedEntity) -> {
            if (!differentEntities.contains(savedEntity.getType())) {
                differentEntities.add(savedEntity.getType());
            }
        });

        // The panel is anchored one block along +x and four along -z from the given position.
        double playerX = px+1;
        double playerY = py;
        double playerZ = pz-4;

        WaveSelector waveSelector = new WaveSelector(world, teamData, playerX, playerY, playerZ);

        // getWave creates waves 1 to 3, which the buttons below read with waves.get.
        teamData.getWave(1);
        teamData.getWave(2);
        teamData.getWave(3);

        // Counters start one block left of the selector.
        double startX = waveSelector.interaction.getX() - 1;
        double startY = waveSelector.interaction.getY();
        double startZ = waveSelector.interaction.getZ();
        int maxPerRow = 11;

        int index = 0;
        int height = 0;

        // Left edge of the widest row. With 5 types it is selector x minus 6; any count above 11
        // caps it at selector x minus 12.
        double leftConfigX = waveSelector.interaction.getX() - 1;
        if (differentEntities.size() > maxPerRow) {
            leftConfigX = leftConfigX - maxPerRow;
        } else {
            leftConfigX = leftConfigX - differentEntities.size();
        }


        for (EntityType<?> type : differentEntities) {
            // fill rows of maxPerRow to the left, then continue one row higher
            double x = startX - (index % maxPerRow);
            // Example: index 13 lands at startX - 2 on the second row, startY + 1.
            double y = startY + (index / maxPerRow);
            double z = startZ;

            new MobAddOrRemover(world, type, teamData, x, y, z);

            index++;
            // height counts only the rows beyond the second. Example: the 23rd type starts the
            // third row, giving height 1. The panels above start two blocks up, which already
            // leaves room for two rows.
            if (index % (maxPerRow) == 1) {
                if (index <= maxPerRow*2) {
                } else {
                    height++;
                }
            }
        }

        // x is the midpoint between the selector and the left edge. With selector x 10 and 5
        // types, the left edge is 4, so the namer sits at 10 - 6/2 = 7.
        teamData.waveNamer = new WaveNamer(world, teamData, waveSelector.interaction.getX() - (waveSelector.interaction.getX()-leftConfigX)/2, playerY+2+height, playerZ+0.5);
        new ArenaSelection((ServerLevel) world, playerX, playerY+2+height, playerZ, "Arena:", teamData);
        // The Ready switch sits at the left edge, level with the first row of counters, and starts
        // red.
        new SwitchOption((ServerLevel) world, leftConfigX-0.5, playerY, playerZ, "Ready", "ready", false);
        // The preview shares the upper row with the namer and receives the namer's x.
        new WavePreview((ServerLevel) world, leftConfigX-0.5, playerY+2+height, playerZ, "Preview", "wave_preview", teamData, false, teamData.waveNamer.interaction.getX());
    }
}
