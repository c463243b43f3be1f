/*
 * Places a wave selector for one team, made of a clickable interaction tagged "wave_selector", a
 * beacon block display, and a bold "Wave: N" label above it. previous() and next() step the team's
 * selected wave in TeamData and then call refresh(). refresh() rewrites the label and updates
 * every display bound to the same team: the wave namer, the mob add/remove stations and the arena
 * selections.
 */
package de.alvinia.mab;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class WaveSelector {
    /**
     * Maps each spawned interaction entity to the selector that created it; the constructor adds
     * the entries.
     */
    public static final Map<Interaction, WaveSelector> registry = new HashMap<>();
    String tag = "";

    Interaction interaction;
    Display.TextDisplay text;
    Display.BlockDisplay blockDisplay;
    Display.TextDisplay textDisplay;

    private final TeamData teamData;

    public WaveSelector(Level world, TeamData teamData, double x, double y, double z) {
        this.teamData = teamData;
        interaction = new Interaction(EntityType.INTERACTION, world);
        interaction.addTag("wave_selector");
        blockDisplay = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, world);
        textDisplay = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);

        textDisplay.setPos(x + 0.5, y + 1.0, z + 0.5);

        interaction.setPos(x + 0.5, y, z + 0.5);
        interaction.setWidth(1.0f);
        interaction.setHeight(1.0f);

        blockDisplay.setPos(x, y, z);
        blockDisplay.setBlockState(Blocks.BEACON.defaultBlockState());

        textDisplay.setText(Component.literal("Wave: " + teamData.getSelected_Wave()).withStyle(style -> style.withBold(true)));
        textDisplay.setBackgroundColor(1);

        world.addFreshEntity(interaction);
        world.addFreshEntity(blockDisplay);
        world.addFreshEntity(textDisplay);

        registry.put(interaction, this);

    }

    public void previous() {
        teamData.previousSelectedWave();
        refresh();

    }

    public void next() {
        teamData.nextSelectedWave();
        refresh();


    }


    public void refresh() {
        textDisplay.setText(Component.literal("Wave: " + teamData.getSelected_Wave()).withStyle(style -> style.withBold(true)));
        // teamData.waveNamer must already be set when this runs, because it is used without a null
        // check; WaveNamer sets it in both rename methods.
        teamData.waveNamer.refresh();
        MobAddOrRemover.registry.forEach((interactionEntity, mobAddOrRemover) -> {
            // Stations are matched by reference to this same TeamData object, not by equality.
            if(teamData == mobAddOrRemover.teamData) {
                mobAddOrRemover.refreshWithoutBossbar();
                // Only the station whose tag equals the team's current_selected_entity_by_tag also
                // refreshes the boss bar; Objects.equals allows either side to be null.
                if(Objects.equals(mobAddOrRemover.tag, teamData.current_selected_entity_by_tag)) mobAddOrRemover.refreshBossbar();
            }
        });

        ArenaSelection.registry.forEach((interactionEntity, arenaSelection) -> {
            if (teamData == arenaSelection.teamData) {
                arenaSelection.setDisplay();
            }
        });

    }

}
