// Stand-in for the game's class of this name (see README).
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

import org.jspecify.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    /** id, count and each component under its name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<ItemStack> CODEC = Codec.of(stack -> {
        CompoundTag tag = new CompoundTag();
        tag.put("id", new StringTag(String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()))));
        tag.put("count", new IntTag(stack.getCount()));
        CompoundTag components = new CompoundTag();
        stack.components.forEach((type, value) -> components.put(type.name(), ((Codec) type.codec()).encode(value)));
        tag.put("components", components);
        return tag;
    }, tag -> {
        CompoundTag compound = (CompoundTag) tag;
        ItemStack stack = new ItemStack(Items.byId(Identifier.tryParse(((StringTag) compound.get("id")).value())),
            ((IntTag) compound.get("count")).value());
        ((CompoundTag) compound.get("components")).forEach((name, value) -> {
            DataComponentType type = DataComponents.BY_NAME.get(name);
            stack.set(type, type.codec().decode(value));
        });
        return stack;
    });

    private final @Nullable Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, newCount);
        copy.components.putAll(components);
        return copy;
    }

    /**
     * Read from the Item only; the game's stack reads its maximum stack size and damage from its
     * components, so a per-stack override counts there but not here.
     */
    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(getMaxDamage(), damage)));
    }

    public boolean isValidRepairItem(ItemStack repair) {
        return getItem().getRepairItem() != null && repair.is(getItem().getRepairItem());
    }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName();
    }

    /**
     * Sees only components set on this stack; the game's has also counts the item's default
     * components.
     */
    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public void remove(DataComponentType<?> type) {
        components.remove(type);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && (a.isEmpty() || isSameItemSameComponents(a, b));
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components.entrySet().stream()
            .map(entry -> entry.getKey().name() + "=" + entry.getValue()).toList());
    }
}
