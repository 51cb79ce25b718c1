// Stand-in for the game's class of this name (see README).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

/** A typed key for an item stack's data; equal only to itself. */
public final class DataComponentType<T> {
    private final String name;
    private final Codec<T> codec;

    DataComponentType(String name, Codec<T> codec) {
        this.name = name;
        this.codec = codec;
    }

    public String name() {
        return name;
    }

    public Codec<T> codec() {
        return codec;
    }
}
