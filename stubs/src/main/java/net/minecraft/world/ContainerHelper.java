// Stand-in for the game's class of this name (see README).
package net.minecraft.world;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    /** A stack with its slot, as saved under "Items". */
    private record SlotStack(int slot, ItemStack stack) {
    }

    private static final Codec<SlotStack> SLOT_STACK = Codec.of(entry -> {
        CompoundTag tag = (CompoundTag) ItemStack.CODEC.encode(entry.stack());
        // The slot is an int tag here, where the game stores it as a byte.
        tag.put("Slot", new IntTag(entry.slot()));
        return tag;
    }, tag -> new SlotStack(((IntTag) ((CompoundTag) tag).get("Slot")).value(), ItemStack.CODEC.decode(tag)));

    private ContainerHelper() {
    }

    /** Only the filled slots are saved. */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        List<SlotStack> saved = new ArrayList<>();
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).isEmpty()) {
                saved.add(new SlotStack(slot, items.get(slot)));
            }
        }
        output.store("Items", SLOT_STACK.listOf(), saved);
    }

    /** Slots beyond the list's size are skipped. */
    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (SlotStack entry : input.read("Items", SLOT_STACK.listOf()).orElse(List.of())) {
            if (entry.slot() >= 0 && entry.slot() < items.size()) {
                items.set(entry.slot(), entry.stack());
            }
        }
    }

    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        if (slot < 0 || slot >= items.size() || items.get(slot).isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = items.get(slot);
        ItemStack removed = stack.copyWithCount(Math.min(amount, stack.getCount()));
        stack.shrink(removed.getCount());
        if (stack.isEmpty()) {
            // The game leaves the emptied stack in its slot, where this stub puts the empty stack
            // there.
            items.set(slot, ItemStack.EMPTY);
        }
        return removed;
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        if (slot < 0 || slot >= items.size()) {
            return ItemStack.EMPTY;
        }
        return items.set(slot, ItemStack.EMPTY);
    }
}
