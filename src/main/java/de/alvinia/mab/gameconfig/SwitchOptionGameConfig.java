/*
 * Builds an on/off switch for a game option from three parts: a small tagged Interaction hitbox, a
 * quarter-size block display and a text label to its left. The display shows green concrete when
 * the option is on and red when it is off. Instances are kept in a static map keyed by their
 * Interaction so a click handler can call toggle on the right one, and the tag passed in is what
 * tells the options apart.
 */
package de.alvinia.mab.gameconfig;

import com.mojang.math.Transformation;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.level.block.Blocks;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class SwitchOptionGameConfig {

    private final ServerLevel world;

    private final Interaction interaction;
    private final Display.BlockDisplay blockDisplay;
    private final Display.TextDisplay textDisplay;

    public static final Map<Interaction, SwitchOptionGameConfig> registry = new HashMap<>();

    /**
     * Holds the switch state. The constructor overwrites this initial value with the on argument.
     */
    private boolean isGreen = true;

    public SwitchOptionGameConfig(ServerLevel world, double x, double y, double z, String label, String tag, boolean on) {
        this.isGreen = on;
        this.world = world;

        // Erstelle Interaction
        Transformation transformText = new Transformation(
                new Vector3f(0f, 0f, 0f),
                new Quaternionf(),
                new Vector3f(0.5f, 0.5f, 0.5f),
                new Quaternionf()
        );
        this.interaction = new Interaction(EntityType.INTERACTION, world);
        // The 0.25-scale display spans x+0.375 to x+0.625, so its centre is x+0.5, which is where
        // this hitbox is placed. For x = 4 the display runs from 4.375 to 4.625 around a hitbox at
        // 4.5.
        this.interaction.setPos(x + 0.50, y, z + 0.5);
        interaction.setWidth(0.25f);
        interaction.setHeight(0.25f);
        interaction.addTag(tag);
        world.addFreshEntity(interaction);
        // Erstelle BlockDisplay
        blockDisplay = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, world);
        blockDisplay.setPos(x + 0.375, y, z + 0.375);
        // Exactly one of the two branches runs: green for on, red for off.
        if (this.isGreen) {
            blockDisplay.setBlockState(Blocks.GREEN_CONCRETE.defaultBlockState());
        }
        if (!this.isGreen) {
            blockDisplay.setBlockState(Blocks.RED_CONCRETE.defaultBlockState());
        }

        Transformation transform = new Transformation(
                new Vector3f(0f, 0f, 0f),
                new Quaternionf(),
                new Vector3f(0.25f, 0.25f, 0.25f),
                new Quaternionf()
        );
        blockDisplay.setTransformation(transform);
        world.addFreshEntity(blockDisplay);

        // Erstelle TextDisplay
        textDisplay = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);
        // Places the label half a block left of the switch and slightly raised; transformText
        // scales it to half size.
        textDisplay.setPos(x - 0.50, y+0.075, z + 0.5);
        textDisplay.setText(Component.literal(label));
        textDisplay.setTransformation(transformText);
        world.addFreshEntity(textDisplay);

        // Registriere die Interaction-Entity
        registry.put(this.interaction, this);
    }

    /**
     * Flips the state and repaints the display in place without recreating any entity.
     */
    public void toggle() {
        this.isGreen = !this.isGreen;
        blockDisplay.setBlockState(this.isGreen ?
                Blocks.GREEN_CONCRETE.defaultBlockState() :
                Blocks.RED_CONCRETE.defaultBlockState());
    }

    public void removeEntities() {
        this.blockDisplay.remove(Entity.RemovalReason.DISCARDED);
        this.textDisplay.remove(Entity.RemovalReason.DISCARDED);
        this.interaction.remove(Entity.RemovalReason.DISCARDED);
    }

    public Interaction getInteractionEntity() {
        return interaction;
    }
}
