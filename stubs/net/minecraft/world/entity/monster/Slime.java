// Stand-in for Minecraft's Slime (host of the MAB mod); not the real class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A slime of size over 1 that is killed splits into two of half its size. */
public class Slime extends Mob {
    private int size = 4;

    public Slime(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setSize(int size, boolean resetHealth) {
        this.size = size;
    }

    @Override
    public void remove(RemovalReason reason) {
        super.remove(reason);
        if (reason == RemovalReason.KILLED && size > 1) {
            for (int i = 0; i < 2; i++) {
                Slime child = new Slime(getType(), level());
                child.setSize(size / 2, true);
                child.setPos(position());
                level().addFreshEntity(child);
            }
        }
    }
}
