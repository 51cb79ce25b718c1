// Stand-in for the game's class of this name (see README).
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }
}
