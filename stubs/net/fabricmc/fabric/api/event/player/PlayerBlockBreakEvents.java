// Stand-in for Fabric API's PlayerBlockBreakEvents (host of the MAB mod); not the real class.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Blocks have no block entities here, so blockEntity is always null. */
public class PlayerBlockBreakEvents {
    /** The break goes ahead only when every listener returns true. */
    public static final Event<Before> BEFORE = new Event<>(listeners -> (level, player, pos, state, blockEntity) ->
            listeners.stream().allMatch(listener -> listener.beforeBlockBreak(level, player, pos, state, blockEntity)));
    public static final Event<After> AFTER = new Event<>(listeners -> (level, player, pos, state, blockEntity) ->
            listeners.forEach(listener -> listener.afterBlockBreak(level, player, pos, state, blockEntity)));

    public interface Before {
        boolean beforeBlockBreak(Level level, Player player, BlockPos pos, BlockState state, Object blockEntity);
    }

    public interface After {
        void afterBlockBreak(Level level, Player player, BlockPos pos, BlockState state, Object blockEntity);
    }
}
