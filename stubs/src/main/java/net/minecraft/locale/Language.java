// Stand-in for the game's class of this name (see README).
package net.minecraft.locale;

import java.util.Map;

/** The English texts that the anvil and its jobs show. */
public class Language {
    /**
     * A fixed map, where the game loads its texts from language resource files.
     */
    private static final Language INSTANCE = new Language(Map.ofEntries(
        Map.entry("container.repair", "Repair & Name"),
        Map.entry("container.repair.cost", "Enchantment Cost: %1$s"),
        Map.entry("container.repair.expensive", "Too Expensive!"),
        Map.entry("enchantment.level.1", "I"), Map.entry("enchantment.level.2", "II"),
        Map.entry("enchantment.level.3", "III"), Map.entry("enchantment.level.4", "IV"),
        Map.entry("enchantment.level.5", "V"), Map.entry("enchantment.level.6", "VI"),
        Map.entry("enchantment.level.7", "VII"), Map.entry("enchantment.level.8", "VIII"),
        Map.entry("enchantment.level.9", "IX"), Map.entry("enchantment.level.10", "X")));

    private final Map<String, String> texts;

    protected Language(Map<String, String> texts) {
        this.texts = texts;
    }

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return texts.getOrDefault(key, fallback);
    }
}
