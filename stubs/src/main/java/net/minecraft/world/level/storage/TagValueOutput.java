// Stand-in for the game's class of this name (see README).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.util.ProblemReporter;

public final class TagValueOutput implements ValueOutput {
    private final CompoundTag tag = new CompoundTag();

    private TagValueOutput() {
    }

    /**
     * Both arguments are ignored, so codecs never get the registry context that the game gives
     * them.
     */
    public static TagValueOutput createWithContext(ProblemReporter reporter, HolderLookup.Provider registries) {
        return new TagValueOutput();
    }

    public CompoundTag buildResult() {
        return tag;
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        tag.put(key, codec.encode(value));
    }

    @Override
    public void discard(String key) {
        tag.remove(key);
    }

    @Override
    public void putInt(String key, int value) {
        tag.put(key, new IntTag(value));
    }

    @Override
    public void putLong(String key, long value) {
        tag.put(key, new LongTag(value));
    }
}
