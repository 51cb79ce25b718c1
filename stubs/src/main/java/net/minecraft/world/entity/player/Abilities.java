// Stand-in for the game's class of this name (see README).
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: instant building and infinite materials. */
    public boolean instabuild;
}
