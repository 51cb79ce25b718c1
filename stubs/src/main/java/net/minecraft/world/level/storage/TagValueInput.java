// Stand-in for the game's class of this name (see README).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.util.ProblemReporter;

public final class TagValueInput implements ValueInput {
    private final CompoundTag tag;

    private TagValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public static ValueInput create(ProblemReporter reporter, HolderLookup.Provider registries, CompoundTag tag) {
        return new TagValueInput(tag);
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        return tag.contains(key) ? Optional.of(codec.decode(tag.get(key))) : Optional.empty();
    }

    @Override
    public int getIntOr(String key, int fallback) {
        // Only an IntTag counts here; the game's version also accepts any other numeric tag.
        return tag.get(key) instanceof IntTag value ? value.value() : fallback;
    }

    @Override
    public long getLongOr(String key, long fallback) {
        return tag.get(key) instanceof LongTag value ? value.value() : fallback;
    }
}
