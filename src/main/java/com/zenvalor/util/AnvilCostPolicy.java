/*
 * Turns a scaled anvil cost into the menu cost and a blocked flag, and decides whether a result
 * may be taken and how many levels it costs.
 */
package com.zenvalor.util;

/** Combines vanilla's too-expensive threshold with the independent creative/bypass decisions. */
public final class AnvilCostPolicy {
    private static final int VANILLA_TOO_EXPENSIVE_LABEL_THRESHOLD = 40;

    private AnvilCostPolicy() {}

    public record Decision(int menuCost, boolean blocked) {}

    /**
     * A disabled XP cost wins over everything; otherwise the cost is floored at 0, and a
     * configured maximum below 1 is treated as 1.
     */
    public static Decision decide(long scaledCalculatedCost, int configuredMaximum, boolean bypassTooExpensive,
                                  boolean disableXpCost, boolean creative, boolean renameOnly) {
        if (disableXpCost) return new Decision(0, false);
        long nonNegativeCost = Math.max(0L, scaledCalculatedCost);
        int maximum = Math.max(1, configuredMaximum);
        // Creative, the bypass setting and rename-only operations are never blocked; they are only
        // capped at the maximum. Example: cost 45 with maximum 39 is blocked and shows 40; with
        // maximum 50 it passes as 45.
        if (nonNegativeCost > maximum && !creative && !bypassTooExpensive && !renameOnly) {
            // Caps below 40 display as 40; other caps display one above the cap.
            int blockedDisplayCost;
            if (maximum < VANILLA_TOO_EXPENSIVE_LABEL_THRESHOLD) {
                blockedDisplayCost = VANILLA_TOO_EXPENSIVE_LABEL_THRESHOLD;
            } else if (maximum == Integer.MAX_VALUE) {
                blockedDisplayCost = Integer.MAX_VALUE;
            } else {
                blockedDisplayCost = maximum + 1;
            }
            return new Decision(blockedDisplayCost, true);
        }
        return new Decision((int) Math.min(nonNegativeCost, maximum), false);
    }

    /**
     * Creative players may always take an item; others need at least the menu cost in levels.
     */
    public static boolean mayPickup(boolean hasItem, int playerLevel, int menuCost, boolean creative) {
        return hasItem && (creative || playerLevel >= Math.max(0, menuCost));
    }

    /** Levels removed when a result is taken; semi-disabled costs take at most one level. */
    public static int levelsToConsume(int menuCost, boolean disableXpCost, boolean semiDisableXpCost, boolean creative) {
        if (creative || disableXpCost) return 0;
        // Example: a menu cost of 30 under semi-disabled costs takes 1 level, and a cost of 0
        // takes none.
        return semiDisableXpCost ? (menuCost > 0 ? 1 : 0) : Math.max(0, menuCost);
    }
}
