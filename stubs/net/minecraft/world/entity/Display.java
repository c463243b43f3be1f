// Stand-in for Minecraft's Display entities (host of the MAB mod); not the real classes.
package net.minecraft.world.entity;

import com.mojang.math.Transformation;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Shows a block, a text or an item; nothing is rendered here, so a transformation is only kept. */
public class Display extends Entity {
    private Transformation transformation;

    /**
     * Display can be constructed directly here, while Minecraft's Display is abstract.
     */
    public Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    public static class BlockDisplay extends Display {
        private BlockState blockState = Blocks.AIR.defaultBlockState();

        public BlockDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        public BlockState getBlockState() {
            return blockState;
        }

        public void setBlockState(BlockState blockState) {
            this.blockState = blockState;
        }

        @Override
        public String toString() {
            return super.toString() + " block=" + blockState;
        }
    }

    public static class TextDisplay extends Display {
        private Component text = Component.literal("");
        /**
         * Starts at 0 here, whereas Minecraft's text display begins with a translucent dark
         * background.
         */
        private int backgroundColor;

        public TextDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        public void setText(Component text) {
            this.text = text;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        @Override
        public String toString() {
            return super.toString() + " text=" + text.getString();
        }
    }

    public static class ItemDisplay extends Display {
        private ItemStack itemStack = ItemStack.EMPTY;

        public ItemDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        public void setItemStack(ItemStack itemStack) {
            this.itemStack = itemStack;
        }

        @Override
        public String toString() {
            return super.toString() + " item=" + itemStack;
        }
    }
}
