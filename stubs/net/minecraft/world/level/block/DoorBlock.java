// Stand-in for Minecraft's DoorBlock (host of the MAB mod); not the real class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class DoorBlock extends Block {
    public static final Property<DoubleBlockHalf> HALF = new Property<>("half", DoubleBlockHalf.class, DoubleBlockHalf.LOWER);

    public DoorBlock() {
        super(HALF);
    }
}
