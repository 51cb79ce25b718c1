/*
 * Exposes the anvil block entity's container to Forge item automation as an IItemHandler for one
 * face, with an optional extra result slot after that face's input slots. Handler slot indices map
 * through getSlotsForFace(side) to container slots, and the result slot sits at the index equal to
 * that array's length. Inserts and extracts check the server config switches for the face, then
 * the block entity's own placement and taking rules, and write new stacks back with setItem.
 * Taking the result asks the block entity for a fresh anvil calculation from its two inputs and
 * hands it to consumeAutomationResult, which uses up the inputs.
 */
package com.zenvalor.world.level.block.entity;

import com.zenvalor.config.ServerConfig;
import com.zenvalor.util.AnvilCalculation;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

final class ConfigurableAnvilItemHandler implements IItemHandler {
    private final ZenvaLorBlockEntity blockEntity;
    /**
     * Null means unsided access; it picks both the slot mapping and which config switches apply.
     */
    @Nullable private final Direction side;
    /**
     * When true, one extra slot is appended for the computed anvil output; createSidedHandlers
     * sets this only for the DOWN and unsided handlers.
     */
    private final boolean exposeResult;

    ConfigurableAnvilItemHandler(ZenvaLorBlockEntity blockEntity, @Nullable Direction side, boolean exposeResult) {
        this.blockEntity = blockEntity;
        this.side = side;
        this.exposeResult = exposeResult;
    }

    @Override
    public int getSlots() {
        // Example: the DOWN handler sees BOTTOM_SLOTS {0, 1} plus the result slot, so 3 slots; the
        // UP handler sees only {0}, so 1.
        return inputSlotCount() + (exposeResult ? 1 : 0);
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        if (isResultSlot(slot)) {
            // The preview is empty when result extraction is off or an XP cost blocks it, so
            // automation sees nothing to pull.
            return blockEntity.getAutomationResultPreview();
        }

        int containerSlot = getContainerSlot(slot);
        // A copy is returned so callers cannot change the container's contents through the
        // returned stack.
        return containerSlot < 0 ? ItemStack.EMPTY : blockEntity.getItem(containerSlot).copy();
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // Returning the given stack unchanged tells the caller that nothing was accepted.
        if (stack.isEmpty() || isResultSlot(slot) || !insertionEnabled()) {
            return stack;
        }

        int containerSlot = getContainerSlot(slot);
        if (containerSlot < 0 || !blockEntity.canPlaceItem(containerSlot, stack)
                || !blockEntity.canPlaceItemThroughFace(containerSlot, stack, side)) {
            return stack;
        }

        ItemStack existing = blockEntity.getItem(containerSlot);
        // The cap is the smaller of the container's slot limit and the item's own stack size.
        int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize());

        if (!existing.isEmpty()) {
            if (!ItemHandlerHelper.canItemStacksStack(existing, stack)) {
                return stack;
            }

            limit = Math.min(limit, existing.getMaxStackSize());
        }

        // Example: 60 items already there, limit 64, 10 offered: accepted is 4 and a remainder of
        // 6 is returned. A full or over-full slot gives 0 or less and the stack is rejected.
        int accepted = Math.min(stack.getCount(), limit - existing.getCount());
        if (accepted <= 0) {
            return stack;
        }

        if (!simulate) {
            ItemStack inserted;
            // A new stack is built rather than growing the stored one in place, so the change
            // reaches the block entity only through setItem.
            if (existing.isEmpty()) {
                inserted = stack.copyWithCount(accepted);
            } else {
                inserted = existing.copy();
                inserted.grow(accepted);
            }

            blockEntity.setItem(containerSlot, inserted);
        }

        if (accepted == stack.getCount()) {
            return ItemStack.EMPTY;
        }

        ItemStack remainder = stack.copy();
        remainder.shrink(accepted);
        return remainder;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) {
            return ItemStack.EMPTY;
        }

        if (isResultSlot(slot)) {
            if (!resultExtractionEnabled()) {
                return ItemStack.EMPTY;
            }

            AnvilCalculation calculation = blockEntity.getAutomationCalculation();
            ItemStack result = calculation.output();
            // Result extraction is all or nothing. Asking for 1 item when the output holds 2
            // yields empty, and no partial result is taken.
            if (result.isEmpty() || amount < result.getCount()) {
                return ItemStack.EMPTY;
            }
            // A result with an XP cost can be taken only if the config lets automation ignore that
            // cost. The same rule hides it in getAutomationResultPreview.
            if (calculation.cost() > 0 && !ServerConfig.AUTOMATED_RESULT_IGNORES_XP_COST.get()) {
                return ItemStack.EMPTY;
            }

            // The copy is made before consuming, because consumeAutomationResult clears the inputs
            // the calculation came from.
            ItemStack extracted = result.copy();
            if (!simulate) {
                blockEntity.consumeAutomationResult(calculation);
            }
            return extracted;
        }

        if (!extractionEnabled()) {
            return ItemStack.EMPTY;
        }

        int containerSlot = getContainerSlot(slot);
        if (containerSlot < 0) {
            return ItemStack.EMPTY;
        }

        ItemStack existing = blockEntity.getItem(containerSlot);
        // The face check uses only the config for the side. Every container slot mapped to this
        // face can be drained alike.
        if (existing.isEmpty() || !blockEntity.canTakeItemThroughFace(containerSlot, existing, side)) {
            return ItemStack.EMPTY;
        }

        // Example: 5 items in the slot and 64 asked for gives 5, leaving an empty remainder stack.
        int extractedCount = Math.min(amount, existing.getCount());
        ItemStack extracted = existing.copyWithCount(extractedCount);
        if (!simulate) {
            ItemStack remainder = existing.copy();
            remainder.shrink(extractedCount);
            blockEntity.setItem(containerSlot, remainder);
        }

        return extracted;
    }

    @Override
    public int getSlotLimit(int slot) {
        if (isResultSlot(slot)) {
            ItemStack preview = blockEntity.getAutomationResultPreview();
            // The result slot's limit follows the preview's item, and is 0 while there is nothing
            // to take.
            return preview.isEmpty() ? 0 : preview.getMaxStackSize();
        }

        // Indices outside the face's mapped slots report 0 capacity.
        return getContainerSlot(slot) < 0 ? 0 : blockEntity.getMaxStackSize();
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        if (isResultSlot(slot) || !insertionEnabled()) {
            return false;
        }

        int containerSlot = getContainerSlot(slot);
        return containerSlot >= 0 && blockEntity.canPlaceItem(containerSlot, stack)
            && blockEntity.canPlaceItemThroughFace(containerSlot, stack, side);
    }

    private int inputSlotCount() {
        return blockEntity.getSlotsForFace(side).length;
    }

    private boolean isResultSlot(int handlerSlot) {
        // For the DOWN handler this is index 2, right after slots 0 and 1.
        return exposeResult && handlerSlot == inputSlotCount();
    }

    private int getContainerSlot(int handlerSlot) {
        int[] slots = blockEntity.getSlotsForFace(side);
        // -1 marks an index outside this face's slots, and every caller treats it as empty or
        // rejects it.
        return handlerSlot < 0 || handlerSlot >= slots.length ? -1 : slots[handlerSlot];
    }

    /**
     * A master switch comes first, then one switch per face kind. Every horizontal face shares the
     * side switch.
     */
    private boolean insertionEnabled() {
        if (!ServerConfig.HOPPER_INSERTION.get()) {
            return false;
        }

        if (side == null) {
            return ServerConfig.UNSIDED_INSERTION_ENABLED.get();
        }
        if (side == Direction.UP) {
            return ServerConfig.TOP_INSERTION_ENABLED.get();
        }
        if (side == Direction.DOWN) {
            return ServerConfig.BOTTOM_INSERTION_ENABLED.get();
        }
        return ServerConfig.SIDE_INSERTION_ENABLED.get();
    }

    private boolean extractionEnabled() {
        if (!ServerConfig.ALLOW_HOPPER_EXTRACTION.get()) {
            return false;
        }

        if (side == null) {
            return ServerConfig.UNSIDED_EXTRACTION_ENABLED.get();
        }
        if (side == Direction.UP) {
            return ServerConfig.TOP_EXTRACTION_ENABLED.get();
        }
        if (side == Direction.DOWN) {
            return ServerConfig.BOTTOM_EXTRACTION_ENABLED.get();
        }
        return ServerConfig.SIDE_EXTRACTION_ENABLED.get();
    }

    private boolean resultExtractionEnabled() {
        if (!ServerConfig.ALLOW_AUTOMATED_RESULT_EXTRACTION.get()) {
            return false;
        }
        // The result can leave only through the bottom face or unsided access, and never through
        // the top or horizontal faces.
        return side == null ? ServerConfig.UNSIDED_EXTRACTION_ENABLED.get()
            : side == Direction.DOWN && ServerConfig.BOTTOM_EXTRACTION_ENABLED.get();
    }
}
