// Stand-in for the game's class of this name (see README).
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.resources.Identifier;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
    /** Each enchantment's id mapped to its level. */
    public static final Codec<ItemEnchantments> CODEC = Codec.of(enchantments -> {
        CompoundTag tag = new CompoundTag();
        enchantments.enchantments.forEach((holder, level) -> tag.put(((Holder.Reference<Enchantment>) holder).id().toString(), new IntTag(level)));
        return tag;
    }, tag -> {
        Object2IntMap<Holder<Enchantment>> levels = new Object2IntLinkedOpenHashMap<>();
        ((CompoundTag) tag).forEach((id, level) -> levels.put(Enchantments.BY_ID.get(Identifier.tryParse(id)), ((IntTag) level).value()));
        return new ItemEnchantments(levels);
    });

    private final Object2IntMap<Holder<Enchantment>> enchantments;

    private ItemEnchantments(Object2IntMap<Holder<Enchantment>> enchantments) {
        this.enchantments = enchantments;
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return enchantments.getInt(enchantment);
    }

    public Set<Holder<Enchantment>> keySet() {
        return enchantments.keySet();
    }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
        return enchantments.object2IntEntrySet();
    }

    public boolean isEmpty() {
        return enchantments.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemEnchantments e && enchantments.equals(e.enchantments);
    }

    @Override
    public int hashCode() {
        return enchantments.hashCode();
    }

    @Override
    public String toString() {
        return enchantments.toString();
    }

    public static final class Mutable {
        private final Object2IntMap<Holder<Enchantment>> enchantments;

        public Mutable(ItemEnchantments from) {
            this.enchantments = new Object2IntLinkedOpenHashMap<>(from.enchantments);
        }

        public int getLevel(Holder<Enchantment> enchantment) {
            return enchantments.getInt(enchantment);
        }

        /** A level of 0 or less removes the enchantment. */
        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) {
                enchantments.removeInt(enchantment);
            } else {
                // The game caps the stored level at 255 here and in its codec, while this stub
                // keeps any positive level unchanged.
                enchantments.put(enchantment, level);
            }
        }

        public Set<Holder<Enchantment>> keySet() {
            return enchantments.keySet();
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(enchantments));
        }
    }
}
