// Stand-in for Minecraft's DoublePlantBlock (host of the MAB mod); not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

/** A two-block plant. Breaking the upper half also clears the lower half. */
public class DoublePlantBlock extends Block {
    public static final Property<DoubleBlockHalf> HALF = new Property<>("half", DoubleBlockHalf.class, DoubleBlockHalf.LOWER);

    public DoublePlantBlock() {
        super(HALF);
    }

    /** Target of the mod's DoublePlantBlockMixin. */
    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (state.getValue(HALF) == DoubleBlockHalf.UPPER && level.getBlockState(pos.below()).is(this)) {
            level.setBlock(pos.below(), Blocks.AIR.defaultBlockState(), 35);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }
}
