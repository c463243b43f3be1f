// Stand-in for Minecraft's Block (host of the MAB mod); not the real class.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A kind of block with its properties; its item has the same id. */
public class Block {
    private final List<Property<?>> properties;

    public Block(Property<?>... properties) {
        this.properties = List.of(properties);
    }

    public List<Property<?>> getProperties() {
        return properties;
    }

    /** Each property at its default value. */
    public BlockState defaultBlockState() {
        return new BlockState(this);
    }

    public Item asItem() {
        return BuiltInRegistries.ITEM.getValue(BuiltInRegistries.BLOCK.getKey(this));
    }

    public String getDescriptionId() {
        return "block.minecraft." + BuiltInRegistries.BLOCK.getKey(this).getPath();
    }

    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        return state;
    }

    /** Drops the stack as an item entity in the middle of the block. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (stack.isEmpty()) return;
        ItemEntity item = EntityType.ITEM.create(level, null);
        item.setItem(stack);
        item.setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        level.addFreshEntity(item);
    }
}
