package com.zenvalor.util;

import com.zenvalor.config.ServerConfig;

import net.minecraft.util.RandomSource;

/** Small shared API over the configured natural enchantment level bounds. */
public final class NaturalEnchantmentLevels {
    public static boolean enabled() { return ServerConfig.CUSTOM_NATURAL_ENCHANTMENT_LEVELS.get(); }

    /** Rolls a level uniformly between the configured minimum and maximum. */
    public static int roll(RandomSource random) {
        int min = ServerConfig.naturalMinLevel();
        int max = ServerConfig.naturalMaxLevel();
        // Equal or inverted bounds return the minimum. For example, 2 to 5 gives 2 + nextInt(4),
        // so 2 through 5 inclusive.
        return min >= max ? min : min + random.nextInt(max - min + 1);
    }

    private NaturalEnchantmentLevels() {}
}
