// Stand-in for Minecraft's Warden (host of the MAB mod); not the real class.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Warden extends Mob {
    public Warden(EntityType<?> type, Level level) {
        super(type, level);
    }
}
