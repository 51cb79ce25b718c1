// Stand-in for the game's class of this name (see README).
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
}
