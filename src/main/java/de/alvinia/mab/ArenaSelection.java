/*
 * Places a clickable arena selector in the world as one interaction hitbox, one block display and
 * two text displays, and records the hitbox in a static registry mapped to the selector. The block
 * and the lower text show the arena chosen for a team, read from TeamData and looked up in the
 * Arenas tables. nextArena and previousArena step the arena of the clicking player's team and then
 * redraw. The no-argument setDisplay redraws from the selector's own teamData instead.
 */
package de.alvinia.mab;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

public class ArenaSelection {
    private final ServerLevel world;
    private final Interaction interaction;
    private final Display.BlockDisplay blockDisplay;
    private final Display.TextDisplay textDisplay;
    private final Display.TextDisplay arenaTextDisplay;
    public final TeamData teamData;


    /**
     * Keyed by the Interaction entity created in the constructor, so code that receives a click on
     * that entity can look up its selector; entries are only added, never removed here.
     */
    public static final Map<Interaction, ArenaSelection> registry = new HashMap<>();



    public ArenaSelection(ServerLevel world, double x, double y, double z, String label, TeamData teamData) {
        this.world = world;
        this.teamData = teamData;

        // Erzeuge Interaction-Entity
        this.interaction = new Interaction(EntityType.INTERACTION, world);
        // The interaction is offset by half a block on x and z so its 1x1 hitbox is centred on the
        // block whose corner is (x, y, z), where the block display sits.
        this.interaction.setPos(x + 0.5, y, z + 0.5);
        this.interaction.setWidth(1);
        this.interaction.setHeight(1);
        interaction.addTag("arena_selection");
        world.addFreshEntity(interaction);

        // Block Display
        this.blockDisplay = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, world);
        this.blockDisplay.setPos(x, y, z);
        this.blockDisplay.setBlockState(Blocks.REINFORCED_DEEPSLATE.defaultBlockState());
        world.addFreshEntity(blockDisplay);

        // Text Display
        this.textDisplay = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);
        // 1 / 2f is float division and gives 0.5, centring the label on x; z + 1.01 puts it just
        // past the block's far face so it is not hidden inside the block.
        this.textDisplay.setPos(x + (1 / 2f), y + 0.7, z + 1.01);
        this.textDisplay.setText(Component.literal(label).withStyle((style) -> style.withBold(true)));
        this.textDisplay.setBackgroundColor(0x000001);
        world.addFreshEntity(textDisplay);

        // Arena Text Display
        this.arenaTextDisplay = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);
        this.arenaTextDisplay.setPos(x + (1 / 2f), y + 0.2, z + 1.01);
        // Starts on the name and block of arena 1 in Arenas, matching the reinforced deepslate set
        // above, until a setDisplay call replaces both.
        this.arenaTextDisplay.setText(Component.literal("Ancient City").withStyle((style) -> style.withBold(true)));
        this.arenaTextDisplay.setBackgroundColor(0x000001);
        world.addFreshEntity(arenaTextDisplay);

        // Register Interaction once all displays exist
        registry.put(interaction, this);


    }

    /**
     * Advances the arena number of the player's team, not of this selector's teamData, then
     * redraws from that team's selected wave.
     */
    public void nextArena(Player player) {
        TeamData.getTeam(player.getTeam().getName()).nextArenaNumber();
        setDisplay(player);
    }

    public void previousArena(Player player) {
        TeamData.getTeam(player.getTeam().getName()).previousArenaNumber();
        setDisplay(player);
    }

    private void setDisplay(Player player){
        // Takes the arena stored for the team's currently selected wave, so switching the selected
        // wave elsewhere changes what the next redraw shows.
        int arena_number = TeamData.getTeam(player.getTeam().getName()).getArena_number(TeamData.getTeam(player.getTeam().getName()).getSelected_Wave());
        blockDisplay.setBlockState(Arenas.blockDisplayBlock.get(arena_number));
        arenaTextDisplay.setText(Component.literal(Arenas.arenaName.get(arena_number)).withStyle((style) -> style.withBold(true)));

    }

    public void setDisplay(){
        int arena_number = teamData.getArena_number(teamData.getSelected_Wave());
        // When MAB.arenasPerWave is false, every wave shows the arena stored for wave 1; for
        // example, with selected wave 3 holding arena 5 and wave 1 holding arena 2, arena 2 is
        // displayed.
        arena_number = MAB.arenasPerWave ? arena_number : teamData.getArena_number(1);
        blockDisplay.setBlockState(Arenas.blockDisplayBlock.get(arena_number));
        arenaTextDisplay.setText(Component.literal(Arenas.arenaName.get(arena_number)).withStyle((style) -> style.withBold(true)));

    }



}
