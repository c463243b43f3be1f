// Stand-in for Minecraft's BedBlock (host of the MAB mod); not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.Property;

public class BedBlock extends Block {
    public static final Property<BedPart> PART = new Property<>("part", BedPart.class, BedPart.FOOT);
    public static final Property<Direction> FACING = new Property<>("facing", Direction.class, Direction.NORTH);

    public BedBlock() {
        super(PART, FACING);
    }
}
