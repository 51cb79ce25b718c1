/*
 * Checks how level translation keys resolve with the mod loaded. By default, levels show as Roman
 * numerals, and with ROMAN_ENCHANTMENT_LEVELS off they show as digits. Only enchantment.level.N
 * with N from 1 to 255 is rewritten; level 0, level 256, a non-number and unrelated keys get the
 * language's own value or the key itself.
 */
package com.zenvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zenvalor.config.ClientConfig;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class EnchantmentLevelNamesTest extends GameTestBase {
    private static String name(String key) {
        return Language.getInstance().getOrDefault(key);
    }

    @Test
    void levelsAboveTenShowAsRomanNumerals() {
        // Component.translatable resolves through the same lookup as getOrDefault, so 14 becomes
        // XIV there as well.
        assertEquals("XIV", Component.translatable("enchantment.level.14").getString());
        assertEquals("X", name("enchantment.level.10"));
        assertEquals("XLIX", name("enchantment.level.49"));
        assertEquals("XCIX", name("enchantment.level.99"));
        assertEquals("CCLV", name("enchantment.level.255"));
    }

    @Test
    void withoutRomanLevelsEveryLevelShowsAsDigits() {
        ClientConfig.ROMAN_ENCHANTMENT_LEVELS.set(false);
        assertEquals("6", name("enchantment.level.6"));
        assertEquals("255", name("enchantment.level.255"));
    }

    @Test
    void otherKeysAndLevelsOutOfRangeAreUntouched() {
        ClientConfig.ROMAN_ENCHANTMENT_LEVELS.set(false);
        // Both ends of the range are checked with digits on, so the key comes back unchanged
        // rather than as 0 or 256.
        assertEquals("enchantment.level.0", name("enchantment.level.0"));
        assertEquals("enchantment.level.256", name("enchantment.level.256"));
        assertEquals("enchantment.level.x", name("enchantment.level.x"));
        assertEquals("Too Expensive!", name("container.repair.expensive"));
    }
}
