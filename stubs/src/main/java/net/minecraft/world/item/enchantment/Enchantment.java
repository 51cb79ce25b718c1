// Stand-in for the game's class of this name (see README).
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public final class Enchantment {
    private final int maxLevel;
    private final int anvilCost;
    private final Predicate<Item> supportedItems;
    private final @Nullable TagKey<Enchantment> exclusiveSet;

    public Enchantment(int maxLevel, int anvilCost, Predicate<Item> supportedItems, @Nullable TagKey<Enchantment> exclusiveSet) {
        this.maxLevel = maxLevel;
        this.anvilCost = anvilCost;
        this.supportedItems = supportedItems;
        this.exclusiveSet = exclusiveSet;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getAnvilCost() {
        return anvilCost;
    }

    public boolean isSupportedItem(ItemStack stack) {
        return supportedItems.test(stack.getItem());
    }

    /** Two enchantments conflict when either lies in the other's exclusive set. */
    public static boolean areCompatible(Holder<Enchantment> a, Holder<Enchantment> b) {
        return !a.equals(b) && !(a.value().exclusiveSet != null && b.is(a.value().exclusiveSet))
            && !(b.value().exclusiveSet != null && a.is(b.value().exclusiveSet));
    }
}
