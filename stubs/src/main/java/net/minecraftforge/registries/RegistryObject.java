// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class RegistryObject<T> implements Supplier<T> {
    private final Identifier id;
    private @Nullable T value;

    RegistryObject(Identifier id) {
        this.id = id;
    }

    public Identifier getId() {
        return id;
    }

    /** Only present once the registry event has run. */
    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object not present: " + id);
        }
        return value;
    }

    void set(T value) {
        this.value = value;
    }
}
