// Stand-in for the game's class of this name (see README).
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentTags {
    public static final TagKey<Enchantment> TREASURE = new TagKey<>(Identifier.withDefaultNamespace("treasure"));

    private EnchantmentTags() {
    }
}
