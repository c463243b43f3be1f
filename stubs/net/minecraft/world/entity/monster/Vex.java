// Stand-in for Minecraft's Vex (host of the MAB mod); not the real class.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** LifeTicks is kept and saved; it does not count down here. */
public class Vex extends Mob {
    private int lifeTicks = -1;

    public Vex(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (lifeTicks >= 0) tag.putInt("LifeTicks", lifeTicks);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        lifeTicks = tag.getIntOr("LifeTicks", lifeTicks);
    }
}
