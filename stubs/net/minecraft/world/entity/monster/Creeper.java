// Stand-in for Minecraft's Creeper (host of the MAB mod); not the real class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Creeper extends Mob {
    public Creeper(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** The explosion (no blocks break here): the creeper is gone. */
    public void explodeCreeper() {
        remove(RemovalReason.KILLED);
    }
}
