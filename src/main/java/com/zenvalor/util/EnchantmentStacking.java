package com.zenvalor.util;

public final class EnchantmentStacking {
    /**
     * Additive stacking sums both levels; otherwise vanilla stacking raises equal levels by one,
     * and without either the higher level wins.
     */
    public static int combine(int existingLevel, int incomingLevel,
                              boolean allowVanillaLevelStacking, boolean allowLevelStacking) {
        // Negative levels count as 0.
        int existing = Math.max(0, existingLevel);
        int incoming = Math.max(0, incomingLevel);
        // The sum saturates at Integer.MAX_VALUE.
        if (allowLevelStacking) return (int) Math.min((long) existing + incoming, Integer.MAX_VALUE);
        // For example, 3 and 3 give 4, while 3 and 2 fall through to 3.
        if (allowVanillaLevelStacking && existing == incoming && incoming > 0) {
            return incoming == Integer.MAX_VALUE ? Integer.MAX_VALUE : incoming + 1;
        }
        return Math.max(existing, incoming);
    }

    private EnchantmentStacking() {}
}
