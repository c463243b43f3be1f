// Stand-in for Minecraft's DoublePlantBlock (host of the MAB mod); not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

/** A two-block plant; a half left alone goes too (see Level.setBlock). */
public class DoublePlantBlock extends Block {
    public static final Property<DoubleBlockHalf> HALF = new Property<>("half", DoubleBlockHalf.class, DoubleBlockHalf.LOWER);

    public DoublePlantBlock() {
        super(HALF);
    }

    /** Target of the mod's DoublePlantBlockMixin; nothing of its own to do here. */
    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        return super.playerWillDestroy(level, pos, state, player);
    }
}
