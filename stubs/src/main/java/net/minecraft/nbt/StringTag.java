// Stand-in for the game's class of this name (see README).
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
}
