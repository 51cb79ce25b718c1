// Stand-in for the game's class of this name (see README).
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(Level level) {
        super(level);
    }

    /** The stand-in has no network, so no player ever disconnects. */
    public boolean hasDisconnected() {
        return false;
    }
}
