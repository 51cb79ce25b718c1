// Stand-in for the game's class of this name (see README).
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);

    /** A registered value with its id and tags; equal only to itself. */
    final class Reference<T> implements Holder<T> {
        private final Identifier id;
        private final T value;
        private final Set<TagKey<T>> tags;

        public Reference(Identifier id, T value, Set<TagKey<T>> tags) {
            this.id = id;
            this.value = value;
            this.tags = tags;
        }

        public Identifier id() {
            return id;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public String toString() {
            return id.toString();
        }
    }
}
