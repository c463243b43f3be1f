// Stand-in for Minecraft's Interaction entity (host of the MAB mod); not the real class.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** An invisible hitbox that players click. */
public class Interaction extends Entity {
    private float width;
    private float height;

    public Interaction(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
