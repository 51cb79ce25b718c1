// Stand-in for the game's class of this name (see README).
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Unlike the game, where these constants are registry keys resolved from data-driven registries,
 * this stub builds fixed holders directly, and sharpness and smite support only the iron sword.
 */
public final class Enchantments {
    public static final Map<Identifier, Holder<Enchantment>> BY_ID = new LinkedHashMap<>();
    private static final TagKey<Enchantment> DAMAGE = new TagKey<>(Identifier.withDefaultNamespace("exclusive_set/damage"));
    private static final Predicate<Item> SWORDS = item -> item == Items.IRON_SWORD;
    private static final Predicate<Item> DAMAGEABLE = item -> item.getMaxDamage() > 0;

    public static final Holder<Enchantment> SHARPNESS = register("sharpness", new Enchantment(5, 1, SWORDS, DAMAGE), Set.of(DAMAGE));
    public static final Holder<Enchantment> SMITE = register("smite", new Enchantment(5, 2, SWORDS, DAMAGE), Set.of(DAMAGE));
    public static final Holder<Enchantment> UNBREAKING = register("unbreaking", new Enchantment(3, 2, DAMAGEABLE, null), Set.of());
    public static final Holder<Enchantment> MENDING =
        register("mending", new Enchantment(1, 4, DAMAGEABLE, null), Set.of(EnchantmentTags.TREASURE));

    private Enchantments() {
    }

    private static Holder<Enchantment> register(String path, Enchantment enchantment, Set<TagKey<Enchantment>> tags) {
        Identifier id = Identifier.withDefaultNamespace(path);
        Holder<Enchantment> holder = new Holder.Reference<>(id, enchantment, tags);
        BY_ID.put(id, holder);
        return holder;
    }
}
