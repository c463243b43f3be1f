// Stand-in for Minecraft's Abilities (host of the MAB mod); not the real class.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean mayfly;
    public boolean flying;
    public boolean instabuild;

    @Override
    public String toString() {
        return "mayfly=" + mayfly + " flying=" + flying + " instabuild=" + instabuild;
    }
}
