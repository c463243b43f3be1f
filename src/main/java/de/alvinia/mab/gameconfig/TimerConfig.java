/*
 * Spawns a clock-shaped control that edits the shared Timer.minutes value: a one-block Interaction
 * tagged "timer", a clock item at 1.5 scale and a bold "Minutes: N" label above it. add and remove
 * step the count up or down and redraw the label, while removeTimerConfig is the method that
 * discards the entities. The map keyed by Interaction lets a click handler find the instance.
 */
package de.alvinia.mab.gameconfig;

import com.mojang.math.Transformation;

import de.alvinia.mab.Timer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class TimerConfig {

    private final ServerLevel world;

    private final Interaction interaction;
    private final Display.ItemDisplay itemDisplay;
    private final Display.TextDisplay textDisplay;

    public static final Map<Interaction, TimerConfig> registry = new HashMap<>();

    public TimerConfig(ServerLevel world, double x, double y, double z) {
        this.world = world;

        this.interaction = new Interaction(EntityType.INTERACTION, world);
        this.itemDisplay = new Display.ItemDisplay(EntityType.ITEM_DISPLAY, world);
        this.textDisplay = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);

        this.interaction.setPos(x, y, z);
        this.textDisplay.setPos(x, y + 1, z + 0.5);
        this.itemDisplay.setPos(x, y + 0.5, z + 0.4);

        this.interaction.setHeight(1);
        this.interaction.setWidth(1);

        this.interaction.addTag("timer");

        // The label reads Timer.minutes at creation, so it starts at whatever value the timer
        // already holds.
        this.textDisplay.setText(                                                        // Text festlegen
                Component.literal("Minutes: " + Timer.minutes).withStyle(style -> style.withBold(true))
        );


        this.textDisplay.setBackgroundColor(1);

        this.itemDisplay.setItemStack(new ItemStack(Items.CLOCK, 1));
        Transformation transform = new Transformation(
                new Vector3f(0f, 0f, 0f),
                new Quaternionf(),
                new Vector3f(1.5f, 1.5f, 1.5f),
                new Quaternionf()
        );

        itemDisplay.setTransformation(transform);

        world.addFreshEntity(itemDisplay);
        world.addFreshEntity(textDisplay);
        world.addFreshEntity(interaction);

        registry.put(this.interaction, this);
    }

    /**
     * There is no upper limit here. StartGame later turns minutes above 60 into hours.
     */
    public void add() {
        Timer.minutes++;
        this.textDisplay.setText(
                Component.literal("Minutes: " + Timer.minutes).withStyle(style -> style.withBold(true))
        );
    }

    /**
     * Despite the name of remove, this is the method that takes the three entities out of the
     * world.
     */
    public void removeTimerConfig() {
        itemDisplay.remove(Entity.RemovalReason.DISCARDED);
        textDisplay.remove(Entity.RemovalReason.DISCARDED);
        interaction.remove(Entity.RemovalReason.DISCARDED);
    }

    public void remove() {
        // The floor is 1: a value of 2 drops to 1, and 1 stays 1.
        if (Timer.minutes > 1){
            Timer.minutes--;
        }
        this.textDisplay.setText(
                Component.literal("Minutes: " + Timer.minutes).withStyle(style -> style.withBold(true))
        );
    }

    public Interaction getInteractionEntity() {
        return interaction;
    }
}
