/*
 * Places a clickable team-join marker made of an invisible Interaction entity tagged with the team
 * name and a half-size concrete block display in that team's colour. The constructor adds both
 * entities to the world, and removeEntities discards them.
 */
package de.alvinia.mab.gameconfig;

import com.mojang.math.Transformation;

import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class SpawnForTeamJoin {

    Display.BlockDisplay blockDisplay;
    Interaction interaction;

    public SpawnForTeamJoin(Level world, double x, double y, double z, String team) {
        this.interaction = new Interaction(EntityType.INTERACTION, world);
        this.interaction.addTag(team);
        this.blockDisplay = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, world);

        // The 0.5 by 0.5 hitbox matches the display, which is scaled to half a block below.
        this.interaction.setHeight(0.5f);
        this.interaction.setWidth(0.5f);

        Transformation transform = new Transformation(
                new Vector3f(0f, 0f, 0f),
                new Quaternionf(),
                new Vector3f(0.5f, 0.5f, 0.5f),
                new Quaternionf()
        );

        this.blockDisplay.setTransformation(transform);

        // The display grows from its corner at (x, y, z) to x+0.5 and z+0.5, while an Interaction
        // box is centred on its position. Offsetting by 0.25 therefore puts the hitbox right over
        // the block: with x = 10 the block runs from 10 to 10.5 and the box is centred at 10.25.
        this.interaction.setPos(x + 0.25, y, z + 0.25);
        this.blockDisplay.setPos(x, y, z);

        // Only "blue", "red", "yellow" and "green" set a block. Any other team string leaves the
        // display's block state as it was created.
        if (team.equals("blue")) {
            this.blockDisplay.setBlockState(Blocks.BLUE_CONCRETE.defaultBlockState());
        }
        if (team.equals("red")) {
            this.blockDisplay.setBlockState(Blocks.RED_CONCRETE.defaultBlockState());
        }
        if (team.equals("yellow")) {
            this.blockDisplay.setBlockState(Blocks.YELLOW_CONCRETE.defaultBlockState());
        }
        if (team.equals("green")) {
            this.blockDisplay.setBlockState(Blocks.GREEN_CONCRETE.defaultBlockState());
        }

        world.addFreshEntity(this.interaction);
        world.addFreshEntity(this.blockDisplay);

    }

    public void removeEntities() {
        this.interaction.remove(Entity.RemovalReason.DISCARDED);
        this.blockDisplay.remove(Entity.RemovalReason.DISCARDED);
    }
}
