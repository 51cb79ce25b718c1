// Stand-in for the game's class of this name (see README).
package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LightCoordsUtil {
    private LightCoordsUtil() {
    }

    /** Block light in bits 4-7, sky light in bits 20-23; the stand-in level has no block light. */
    public static int getLightCoords(Level level, BlockPos pos) {
        return level.skyLight << 20;
    }
}
