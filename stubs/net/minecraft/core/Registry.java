// Stand-in for Minecraft's Registry (host of the MAB mod); not the real class.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

/**
 * Values by id in registration order. getValue of an unknown id gives the default value (null
 * when the registry has none).
 */
public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new LinkedHashMap<>();
    private final Identifier defaultId;

    public Registry(String defaultId) {
        this.defaultId = defaultId == null ? null : Identifier.withDefaultNamespace(defaultId);
    }

    public <V extends T> V register(String path, V value) {
        byId.put(Identifier.withDefaultNamespace(path), value);
        byValue.put(value, Identifier.withDefaultNamespace(path));
        return value;
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    public T getValue(Identifier id) {
        return byId.getOrDefault(id, defaultId == null ? null : byId.get(defaultId));
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Stream<T> stream() {
        return byId.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
