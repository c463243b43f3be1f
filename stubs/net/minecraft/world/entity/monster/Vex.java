// Stand-in for Minecraft's Vex (host of the MAB mod); not the real class.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A vex that was summoned has a life timer; a spawned one has none. */
public class Vex extends Mob {
    public Vex(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void save(CompoundTag tag) {
        super.save(tag);
        tag.putInt("LifeTicks", 0);
    }
}
