// Stand-in for the game's class of this name (see README).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GROUND, FIXED
}
