// Stand-in for the game's class of this name (see README).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    /**
     * Kept by name here, where the game uses a built-in registry.
     */
    public static final Map<String, DataComponentType<?>> BY_NAME = new LinkedHashMap<>();
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    public static final DataComponentType<Integer> REPAIR_COST = register("repair_cost", Codec.INT);
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", Component.CODEC);
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", ItemEnchantments.CODEC);
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments", ItemEnchantments.CODEC);
    /**
     * A bare tag here; the game wraps this data in its own type.
     */
    public static final DataComponentType<CompoundTag> BLOCK_ENTITY_DATA =
        register("block_entity_data", Codec.of(CompoundTag::copy, tag -> ((CompoundTag) tag).copy()));

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        DataComponentType<T> type = new DataComponentType<>(name, codec);
        BY_NAME.put(name, type);
        return type;
    }
}
