/*
 * Computes the result of an anvil operation from the left and right inputs, an optional new name
 * and creative mode, working on a copy of the left stack. calculate first repairs with material
 * units or with a second item of the same kind, or it merges enchantments from the right item. It
 * then applies a rename or removes the name, adds the prior-work charge, scales by the configured
 * multiplier and hands the total to AnvilCostPolicy to cap or block it. Only an unblocked result
 * gets its raised REPAIR_COST and merged enchantments written. Server config values are read on
 * each call.
 */
package com.zenvalor.util;

import com.zenvalor.config.ServerConfig;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Immutable result; repairMaterialCount is the number of right-hand units used by material repair,
 * and output is empty when there is no result or the cost was blocked.
 */
public record AnvilCalculation(
        ItemStack output,
        int cost,
        int repairMaterialCount,
        boolean usesRepairMaterial,
        AnvilOperationType operation) {

    public static final AnvilCalculation EMPTY = new AnvilCalculation(ItemStack.EMPTY, 0, 0, false, AnvilOperationType.NONE);

    /**
     * Returns EMPTY for an empty left input, for a right item that neither repairs nor carries
     * usable enchantments, and for any call that changes nothing; a blocked cost yields an empty
     * output that still carries the display cost.
     */
    public static AnvilCalculation calculate(ItemStack left, ItemStack right, String requestedName, boolean creative) {
        if (left.isEmpty()) return EMPTY;
        ItemStack output = left.copy();
        // Mutable copy of the left item's enchantments; merged entries collect here and are
        // written onto output only after the cost passes.
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(output));
        // The prior-work charge comes from the inputs' original REPAIR_COST, before anything is
        // modified.
        long prior = priorWorkCost(left, right);
        int cost = 0;
        int materials = 0;
        boolean repairsWithMaterial = false;
        boolean changed = false;
        AnvilOperationType operation = AnvilOperationType.NONE;
        boolean rightHasStoredEnchants = false;

        if (!right.isEmpty()) {
            rightHasStoredEnchants = right.has(DataComponents.STORED_ENCHANTMENTS);
            // Material repair takes precedence: a damageable left item paired with its own repair
            // material or the configured universal material never reaches the enchantment merge
            // below.
            boolean repairWithMaterial = output.isDamageableItem() && (output.isValidRepairItem(right)
                    || ConfiguredItem.matches(right, ServerConfig.UNIVERSAL_REPAIR_MATERIAL.get()));
            if (repairWithMaterial) {
                // Each material restores a configured percentage of the maximum durability.
                int configuredPercent = ServerConfig.SINGLE_MATERIAL_FULL_REPAIR.get()
                        ? 100
                        : ServerConfig.REPAIR_PERCENT_PER_MATERIAL.get();
                // At least 1 point per unit. Example: max durability 250 at 25 percent gives
                // ceil(62.5) = 63.
                int configuredRepair = Math.max(1, (int) Math.ceil(output.getMaxDamage() * (configuredPercent / 100.0)));
                int effectiveRepair = Math.min(output.getDamageValue(), configuredRepair);
                // Only an undamaged item reaches zero here, because configuredRepair is at least
                // 1, so there is nothing to repair.
                if (effectiveRepair <= 0) return EMPTY;
                // Consumes one unit and one cost level per step until the item is fully repaired
                // or the stack runs out. Example: damage 200 at 63 per unit goes 137, 74, 11, 0,
                // using 4 units for cost 4.
                while (effectiveRepair > 0 && materials < right.getCount()) {
                    output.setDamageValue(Math.max(0, output.getDamageValue() - effectiveRepair));
                    cost++;
                    materials++;
                    effectiveRepair = Math.min(output.getDamageValue(), configuredRepair);
                }
                repairsWithMaterial = true;
                changed = materials > 0;
                operation = changed ? AnvilOperationType.REPAIR : AnvilOperationType.NONE;
            } else {
                // Without stored enchantments, the right item must be the same damageable item;
                // anything else gives no result.
                if (!rightHasStoredEnchants && !(output.is(right.getItem()) && output.isDamageableItem())) return EMPTY;
                if (output.isDamageableItem() && !rightHasStoredEnchants) {
                    int leftRemaining = left.getMaxDamage() - left.getDamageValue();
                    int rightRemaining = right.getMaxDamage() - right.getDamageValue();
                    // The repair adds the right item's remaining durability plus 12 percent of
                    // max. Example: max 250, left damage 200 and right damage 100 give a bonus of
                    // 150 + 30, so new damage is 250 - 230 = 20.
                    int bonus = rightRemaining + output.getMaxDamage() * 12 / 100;
                    int newDamage = Math.max(0, output.getMaxDamage() - (leftRemaining + bonus));
                    // The repair counts, and costs 2, only if it lowers damage.
                    if (newDamage < output.getDamageValue()) {
                        output.setDamageValue(newDamage);
                        cost = safeAdd(cost, 2);
                        changed = true;
                        operation = AnvilOperationType.REPAIR;
                    }
                }
                ItemEnchantments rightEnchants = EnchantmentHelper.getEnchantmentsForCrafting(right);
                boolean accepted = false;
                boolean rejected = false;
                for (Object2IntMap.Entry<Holder<Enchantment>> entry : rightEnchants.entrySet()) {
                    Holder<Enchantment> holder = entry.getKey();
                    int current = enchantments.getLevel(holder);
                    int added = entry.getIntValue();
                    // Levels combine as EnchantmentStacking decides under the two stacking
                    // settings; the level cap is applied later.
                    int combined = EnchantmentStacking.combine(current, added,
                            ServerConfig.ALLOW_VANILLA_LEVEL_STACKING.get(), ServerConfig.ALLOW_LEVEL_STACKING.get());
                    Enchantment enchant = holder.value();
                    // Any one of these makes the enchantment acceptable on the left item, but the
                    // conflict check below can still reject it.
                    boolean compatible = creative
                            || ServerConfig.ALLOW_ANY_ENCHANT_ON_ANY_ITEM.get()
                            || enchant.isSupportedItem(left)
                            || left.is(Items.ENCHANTED_BOOK)
                            || (ServerConfig.ALLOW_TREASURE_ENCHANTMENT_COMBINING.get()
                                    && rightHasStoredEnchants
                                    && holder.is(EnchantmentTags.TREASURE));
                    if (!ServerConfig.ALLOW_INCOMPATIBLE_ENCHANTMENTS.get()) {
                        for (Holder<Enchantment> other : enchantments.keySet()) {
                            // Each conflicting enchantment already in the set, including ones
                            // merged from earlier entries, rejects this one and adds 1 to the cost
                            // even though nothing is applied.
                            if (!other.equals(holder) && !Enchantment.areCompatible(holder, other)) {
                                compatible = false;
                                cost++;
                            }
                        }
                    }
                    if (!compatible) {
                        rejected = true;
                        continue;
                    }
                    accepted = true;
                    int cap = ServerConfig.ALLOW_OVERLEVELED_ENCHANTMENTS.get()
                            ? ServerConfig.MAX_ANVIL_ENCHANTMENT_LEVEL.get()
                            : enchant.getMaxLevel();
                    // The cap is the configured anvil maximum when overleveled enchantments are
                    // allowed, otherwise the enchantment's own maximum.
                    combined = Math.min(combined, cap);
                    enchantments.set(holder, combined);
                    int perLevel = enchant.getAnvilCost();
                    // Book sources halve the per-level cost, keeping it at least 1. Example: anvil
                    // cost 4 from a book at combined level 3 adds 2 × 3 = 6.
                    if (rightHasStoredEnchants) perLevel = Math.max(1, perLevel / 2);
                    cost = safeAddProduct(cost, perLevel, combined);
                    if (left.getCount() > 1) cost = ServerConfig.MAXIMUM_ANVIL_COST.get();
                }
                // Fails only when every enchantment was rejected and no durability was restored;
                // an empty enchantment list falls through to the rename step.
                if (rejected && !accepted && !changed) return EMPTY;
                if (accepted) {
                    changed = true;
                    operation = AnvilOperationType.ENCHANT_OR_COMBINE;
                }
            }
        }

        // A non-blank name that differs from the current display name is charged and applied; the
        // operation stays as set by repair or enchanting.
        if (requestedName != null && !StringUtil.isBlank(requestedName)) {
            if (!requestedName.equals(left.getHoverName().getString())) {
                int rename = ServerConfig.FREE_RENAMING.get() ? 0 : ServerConfig.RENAME_XP_COST.get();
                cost = safeAdd(cost, rename);
                output.set(DataComponents.CUSTOM_NAME, FormattedNameUtil.component(requestedName));
                changed = true;
                if (operation == AnvilOperationType.NONE) operation = AnvilOperationType.RENAME;
            }
        } else if (left.has(DataComponents.CUSTOM_NAME)) {
            int rename = ServerConfig.FREE_RENAMING.get() ? 0 : ServerConfig.RENAME_XP_COST.get();
            cost = safeAdd(cost, rename);
            output.remove(DataComponents.CUSTOM_NAME);
            changed = true;
            if (operation == AnvilOperationType.NONE) operation = AnvilOperationType.RENAME;
        }

        if (!changed) return EMPTY;
        // A pure rename with free renaming costs nothing, prior work included; otherwise the
        // prior-work charge is added and clamped to int range before the multiplier.
        long unscaledTotal = operation == AnvilOperationType.RENAME && ServerConfig.FREE_RENAMING.get()
                ? 0L
                : Mth.clamp(prior + cost, 0L, Integer.MAX_VALUE);
        // Example: prior 6 plus cost 4 with multiplier 1.5 gives 15.
        long scaled = Math.round(unscaledTotal * ServerConfig.ANVIL_XP_COST_MULTIPLIER.get());
        AnvilCostPolicy.Decision decision = AnvilCostPolicy.decide(
                scaled, ServerConfig.MAXIMUM_ANVIL_COST.get(), ServerConfig.bypassesTooExpensive(),
                ServerConfig.DISABLE_XP_COST.get(), creative, operation == AnvilOperationType.RENAME);
        cost = decision.menuCost();
        // A blocked result keeps the display cost for the menu but has no output, and it skips the
        // REPAIR_COST and enchantment writes below.
        if (decision.blocked()) return new AnvilCalculation(ItemStack.EMPTY, cost, materials, repairsWithMaterial, operation);

        // The new prior-work value grows from the larger of the two inputs' values, unless the
        // penalty is disabled or the operation is a free rename.
        int nextPriorWork = Math.max(left.getOrDefault(DataComponents.REPAIR_COST, 0), right.getOrDefault(DataComponents.REPAIR_COST, 0));
        if (ServerConfig.DISABLE_PRIOR_WORK_PENALTY.get()) {
            nextPriorWork = 0;
        } else if (operation != AnvilOperationType.RENAME || !ServerConfig.FREE_RENAMING.get()) {
            nextPriorWork = increaseRepairCost(nextPriorWork, ServerConfig.PRIOR_WORK_PENALTY_MULTIPLIER.get());
        }
        output.set(DataComponents.REPAIR_COST, nextPriorWork);
        // Replaces output's enchantments with the merged set, including entries lowered by the
        // cap.
        EnchantmentHelper.setEnchantments(output, enchantments.toImmutable());
        return new AnvilCalculation(output, cost, materials, repairsWithMaterial, operation);
    }

    /**
     * Sums both inputs' REPAIR_COST as a long, scales it by the penalty multiplier and rounds.
     * Example: 3 + 7 at 1.5 gives 15.
     */
    private static long priorWorkCost(ItemStack left, ItemStack right) {
        if (ServerConfig.DISABLE_PRIOR_WORK_PENALTY.get()) return 0L;
        long raw = left.getOrDefault(DataComponents.REPAIR_COST, 0) + (long) right.getOrDefault(DataComponents.REPAIR_COST, 0);
        return Math.max(0L, Math.round(raw * ServerConfig.PRIOR_WORK_PENALTY_MULTIPLIER.get()));
    }

    /**
     * With multiplier 1 this is 2n + 1 growth: 3 becomes 3 + 4 = 7; at 0.5 it becomes 3 +
     * round(2.0) = 5. A non-positive multiplier leaves the value unchanged, and the result is
     * capped at Integer.MAX_VALUE.
     */
    public static int increaseRepairCost(int oldRepairCost, double multiplier) {
        if (multiplier <= 0.0D) return oldRepairCost;
        // Scale the vanilla increment itself (current + 1), not only the delta after adding it.
        long vanillaIncrease = oldRepairCost + 1L;
        long scaledIncrease = Math.round(vanillaIncrease * multiplier);
        return (int) Math.min(oldRepairCost + Math.max(0L, scaledIncrease), Integer.MAX_VALUE);
    }

    /**
     * Adds in long and clamps to 0..Integer.MAX_VALUE.
     */
    private static int safeAdd(int a, int b) { return (int) Math.min(Integer.MAX_VALUE, Math.max(0L, (long) a + b)); }
    /**
     * Treats negative inputs as 0 and clamps the sum at Integer.MAX_VALUE.
     */
    private static int safeAddProduct(int a, int b, int multiplier) {
        long product = (long) Math.max(0, b) * Math.max(0, multiplier);
        return (int) Math.min(Integer.MAX_VALUE, Math.max(0L, a) + product);
    }
}
