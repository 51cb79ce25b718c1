/*
 * Pure rules for the anvil block repair ladder and for whether the repair item is used up.
 */
package com.zenvalor.util;

/** Pure ladder and consumption rules for anvil-block repair. Values are 2=damaged, 1=chipped, 0=intact. */
public final class PhysicalAnvilRepairPolicy {
    public static int repairedDamageLevel(int currentDamageLevel, int configuredStages, boolean fullRepairWithOneItem) {
        int current = Math.max(0, Math.min(2, currentDamageLevel));
        if (current == 0) return 0;
        // Stages are clamped to 1..2, or set to 2 for full repair. Example: damaged (2) with 1
        // stage becomes chipped (1); with full repair it becomes intact.
        int stages = fullRepairWithOneItem ? 2 : Math.max(1, Math.min(2, configuredStages));
        return Math.max(0, current - stages);
    }

    public static boolean shouldConsumeRepairItem(boolean clientSide, boolean infiniteMaterials,
                                                  boolean consumeRepairMaterials, boolean repairSucceeded) {
        return !clientSide && !infiniteMaterials && consumeRepairMaterials && repairSucceeded;
    }

    private PhysicalAnvilRepairPolicy() {}
}
