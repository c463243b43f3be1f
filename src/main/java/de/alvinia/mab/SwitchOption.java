package de.alvinia.mab;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.level.block.Blocks;

/**
 * Two-state switch made of three entities: a 1x1 hitbox, a concrete block showing the state (green
 * on, red off) and a label above it.
 */
public class SwitchOption {
    private final ServerLevel world;
    private final Interaction interaction;
    private final Display.BlockDisplay blockDisplay;
    private final Display.TextDisplay textDisplay;
    /**
     * True means on, shown as green concrete.
     */
    private boolean isGreen; // Switch state
    /**
     * Maps each hitbox to its switch so interaction handlers can find the switch that was clicked.
     */
    public static final Map<Interaction, SwitchOption> registry = new HashMap<>();

    public SwitchOption(ServerLevel world, BlockPos pos, String label, String tag, boolean isGreenOption) {
        this.isGreen = isGreenOption;
        this.world = world;

        // Create interaction entity
        this.interaction = new Interaction(EntityType.INTERACTION, world);
        // A block display's origin is its corner. Shifting the hitbox by 0.5 on x and z centres it
        // on the block.
        interaction.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        interaction.setWidth(1f);
        interaction.setHeight(1f);
        // The tag tells interaction handlers which option was clicked.
        interaction.addTag(tag);
        world.addFreshEntity(interaction);

        // Create block display entity behind interaction entity
        this.blockDisplay = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, world);
        blockDisplay.setPos(pos.getX(), pos.getY(), pos.getZ());
        if (isGreen) blockDisplay.setBlockState(Blocks.GREEN_CONCRETE.defaultBlockState());
        if (!isGreen) blockDisplay.setBlockState(Blocks.RED_CONCRETE.defaultBlockState());
        world.addFreshEntity(blockDisplay);

        // Create text display entity above the interaction entity
        this.textDisplay = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);
        textDisplay.setPos(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        textDisplay.setText(Component.literal(label));
        world.addFreshEntity(textDisplay);

        // register
        registry.put(this.interaction, this);
    }

    /**
     * Same layout as the BlockPos version, for positions off the block grid. This one also bolds
     * the label and sets a transparent text background.
     */
    public SwitchOption(ServerLevel world, double xpos, double ypos, double zpos, String label, String tag, boolean isGreenOption) {
        this.isGreen = isGreenOption;
        this.world = world;

        // Create interaction entity
        this.interaction = new Interaction(EntityType.INTERACTION, world);
        interaction.setPos(xpos + 0.5, ypos, zpos + 0.5);
        interaction.setWidth(1f);
        interaction.setHeight(1f);
        interaction.addTag(tag);
        world.addFreshEntity(interaction);

        // Create block display entity behind interaction entity
        this.blockDisplay = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, world);
        blockDisplay.setPos(xpos, ypos, zpos);
        if (isGreen) blockDisplay.setBlockState(Blocks.GREEN_CONCRETE.defaultBlockState());
        if (!isGreen) blockDisplay.setBlockState(Blocks.RED_CONCRETE.defaultBlockState());
        world.addFreshEntity(blockDisplay);

        // Create text display entity above the interaction entity
        this.textDisplay = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);
        textDisplay.setPos(xpos + 0.5, ypos + 1, zpos + 0.5);
        textDisplay.setText(Component.literal(label).withStyle(style -> style.withBold(true))); // Apply bold style here
        textDisplay.setBackgroundColor(1);
        world.addFreshEntity(textDisplay);

        // register
        registry.put(this.interaction, this);
    }

    // Method to toggle the block color
    public void toggle() {
        isGreen = !isGreen;
        blockDisplay.setBlockState(isGreen ? Blocks.GREEN_CONCRETE.defaultBlockState() : Blocks.RED_CONCRETE.defaultBlockState());
    }

    public Interaction getInteractionEntity() {
        return this.interaction;
    }
}
