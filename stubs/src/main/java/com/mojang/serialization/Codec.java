// Stand-in for the game's class of this name (see README).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/** Turns a value into a tag and back. */
public interface Codec<A> {
    Codec<Integer> INT = of(IntTag::new, tag -> ((IntTag) tag).value());
    Codec<String> STRING = of(StringTag::new, tag -> ((StringTag) tag).value());

    Tag encode(A value);

    /**
     * Decoding casts, so a tag of the wrong type throws; the library's Codec works through
     * DynamicOps and reports failures as DataResult errors.
     */
    A decode(Tag tag);

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            @Override
            public Tag encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Tag tag) {
                return decoder.apply(tag);
            }
        };
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(value -> encode(from.apply(value)), tag -> to.apply(decode(tag)));
    }

    default Codec<List<A>> listOf() {
        return of(values -> {
            ListTag list = new ListTag();
            values.forEach(value -> list.add(encode(value)));
            return list;
        }, tag -> {
            List<A> values = new ArrayList<>();
            ((ListTag) tag).forEach(element -> values.add(decode(element)));
            return values;
        });
    }
}
