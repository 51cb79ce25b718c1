// Stand-in for the game's class of this name (see README).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);

    void discard(String key);

    void putInt(String key, int value);

    void putLong(String key, long value);
}
