// Stand-in for the game's class of this name (see README).
package net.minecraft.nbt;

public interface Tag {
    /** Immutable tags are their own copy. */
    default Tag copy() {
        return this;
    }
}
