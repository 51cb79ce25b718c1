// Stand-in for the game's class of this name (see README).
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
}
