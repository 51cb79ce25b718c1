/*
 * Checks that custom natural levels change only the levels the enchanting table rolls, not which
 * enchantments it picks or their order. Each selection offers Sharpness, Smite, Unbreaking and
 * Mending for an iron sword at power 30. Once bounds are set, every selected enchantment, Mending
 * included, gets a level drawn from the bounds inclusive.
 */
package com.zenvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zenvalor.config.ServerConfig;

import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class NaturalLevelsTest extends GameTestBase {
    /**
     * Seeded with 7 so the draws repeat between runs. JUnit makes a new instance for each test, so
     * each test starts from the same seed.
     */
    private final RandomSource random = RandomSource.create(7);

    /** The enchanting table's choice for a sword at power 30: Sharpness, Unbreaking, Mending. */
    private List<EnchantmentInstance> select() {
        return EnchantmentHelper.selectEnchantment(random, new ItemStack(Items.IRON_SWORD), 30,
            Stream.of(Enchantments.SHARPNESS, Enchantments.SMITE, Enchantments.UNBREAKING, Enchantments.MENDING));
    }

    /** Every level seen over many selections, after checking each keeps the game's choice and order. */
    private TreeSet<Integer> levelsSeen() {
        TreeSet<Integer> seen = new TreeSet<>();
        // With this seed, sixty selections bring up every value in the range, so the set equals
        // the range exactly.
        for (int roll = 0; roll < 60; roll++) {
            List<EnchantmentInstance> selected = select();
            assertEquals(List.of(Enchantments.SHARPNESS, Enchantments.UNBREAKING, Enchantments.MENDING),
                selected.stream().map(EnchantmentInstance::enchantment).toList());
            selected.forEach(instance -> seen.add(instance.level()));
        }
        return seen;
    }

    @Test
    void selectedLevelsAreRolledBetweenTheConfiguredBounds() {
        // With the defaults, the first draw gives levels 3, 3 and 1.
        assertEquals(List.of(3, 3, 1), select().stream().map(EnchantmentInstance::level).toList());
        ServerConfig.CUSTOM_NATURAL_ENCHANTMENT_LEVELS.set(true);
        ServerConfig.NATURAL_ENCHANTMENT_MIN_LEVEL.set(7);
        ServerConfig.NATURAL_ENCHANTMENT_MAX_LEVEL.set(9);
        assertEquals(new TreeSet<>(List.of(7, 8, 9)), levelsSeen());
    }

    @Test
    void boundsInEitherOrderOrEqual() {
        ServerConfig.CUSTOM_NATURAL_ENCHANTMENT_LEVELS.set(true);
        ServerConfig.NATURAL_ENCHANTMENT_MIN_LEVEL.set(12);
        // A minimum of 12 above a maximum of 10 is taken as the range 10 to 12, and equal bounds
        // give only 12.
        ServerConfig.NATURAL_ENCHANTMENT_MAX_LEVEL.set(10);
        assertEquals(new TreeSet<>(List.of(10, 11, 12)), levelsSeen());
        ServerConfig.NATURAL_ENCHANTMENT_MAX_LEVEL.set(12);
        assertEquals(new TreeSet<>(List.of(12)), levelsSeen());
    }
}
