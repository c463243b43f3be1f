// Stand-in for Minecraft's BlockState (host of the MAB mod); not the real class.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** A block with a value for each of its properties; setValue gives a changed copy. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values = new LinkedHashMap<>();

    public BlockState(Block block) {
        this.block = block;
        block.getProperties().forEach(property -> values.put(property, property.defaultValue()));
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    public <T extends Enum<T>> T getValue(Property<T> property) {
        if (!hasProperty(property)) throw new IllegalArgumentException("No property " + property.name() + " on " + block);
        return property.type().cast(values.get(property));
    }

    public <T extends Enum<T>> BlockState setValue(Property<T> property, T value) {
        BlockState changed = new BlockState(block);
        changed.values.putAll(values);
        changed.values.put(property, value);
        return changed;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState other && block == other.block && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }
}
