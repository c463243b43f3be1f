// Stand-in for Minecraft's Display entities (host of the MAB mod); not the real class.
package net.minecraft.world.entity;

import com.mojang.math.Transformation;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** An entity that only shows something: a block, an item or a text. */
public class Display extends Entity {
    private Transformation transformation;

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

        public void setBlockState(BlockState blockState) {
            this.blockState = blockState;
        }

        @Override
        protected String shown() {
            return ", block " + BuiltInRegistries.BLOCK.getKey(blockState.getBlock());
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
        protected String shown() {
            return ", item " + itemStack;
        }
    }

    public static class TextDisplay extends Display {
        private Component text = Component.literal("");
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
        protected String shown() {
            return ", text " + text.getString();
        }
    }
}
