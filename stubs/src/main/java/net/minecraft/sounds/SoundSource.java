// Stand-in for the game's class of this name (see README).
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
