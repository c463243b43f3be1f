// Stand-in for Minecraft's BlockState (host of the MAB mod); not the real class.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** A block with a value for each of its properties. */
public record BlockState(Block block, Map<Property<?>, Enum<?>> values) {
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
        if (!hasProperty(property)) throw new IllegalArgumentException(this + " has no property " + property.name());
        return property.type().cast(values.get(property));
    }

    /**
     * Minecraft throws for a property the block lacks, but this adds it to the copy. Each call
     * also builds a new state rather than returning a shared one.
     */
    public <T extends Enum<T>> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Enum<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(BuiltInRegistries.BLOCK.getKey(block).toString());
        values.forEach((property, value) -> text.append(text.indexOf("[") < 0 ? "[" : ",")
                .append(property.name()).append('=').append(value.name().toLowerCase(Locale.ROOT)));
        return values.isEmpty() ? text.toString() : text.append(']').toString();
    }
}
