// Stand-in for the game's class of this name (see README).
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** Books keep their enchantments as stored enchantments. */
    private static DataComponentType<ItemEnchantments> componentFor(ItemStack stack) {
        return stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
    }

    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
        return stack.getOrDefault(componentFor(stack), ItemEnchantments.EMPTY);
    }

    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        if (enchantments.isEmpty()) {
            stack.remove(componentFor(stack));
        } else {
            stack.set(componentFor(stack), enchantments);
        }
    }

    /**
     * A plain selection: every offered enchantment that supports the item and is compatible with
     * those already chosen, at a level that grows with the power (10 per level) up to its maximum.
     */
    public static List<EnchantmentInstance> selectEnchantment(RandomSource random, ItemStack stack, int power,
                                                              Stream<Holder<Enchantment>> possible) {
        List<EnchantmentInstance> chosen = new ArrayList<>();
        possible.forEach(holder -> {
            boolean compatible = chosen.stream().allMatch(other -> Enchantment.areCompatible(holder, other.enchantment()));
            if ((stack.is(Items.ENCHANTED_BOOK) || holder.value().isSupportedItem(stack)) && compatible) {
                chosen.add(new EnchantmentInstance(holder, Math.max(1, Math.min(holder.value().getMaxLevel(), power / 10))));
            }
        });
        return chosen;
    }
}
