// Stand-in for the game's class of this name (see README).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new LinkedHashMap<>();

    public <V extends T> V register(Identifier id, V value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public @Nullable Identifier getKey(T value) {
        return byValue.get(value);
    }

    /**
     * An unknown id gives null here, while the game's defaulted item registry gives air.
     */
    public @Nullable T getValue(Identifier id) {
        return byId.get(id);
    }
}
