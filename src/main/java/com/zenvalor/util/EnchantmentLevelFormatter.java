package com.zenvalor.util;

/** Writes an enchantment level as a Roman numeral or as plain digits. */
public final class EnchantmentLevelFormatter {
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] NUMERALS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    /**
     * Roman numerals are built greedily from the largest value down, so 14 is XIV and 255 is
     * CCLV. Levels below 1 have no numeral and stay as digits.
     */
    public static String format(int level, boolean roman) {
        if (!roman || level < 1) return Integer.toString(level);
        StringBuilder numeral = new StringBuilder();
        int rest = level;
        for (int i = 0; i < VALUES.length; i++) {
            for (; rest >= VALUES[i]; rest -= VALUES[i]) numeral.append(NUMERALS[i]);
        }
        return numeral.toString();
    }

    private EnchantmentLevelFormatter() {}
}
