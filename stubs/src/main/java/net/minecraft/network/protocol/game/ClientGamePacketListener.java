// Stand-in for the game's class of this name (see README).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
