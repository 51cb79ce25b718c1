/*
 * Block entity for a two-slot anvil that keeps its input items in the world. It records the last
 * output, its cost and the game time it was set, and syncs all of this to clients through block
 * updates. Any inventory change through setChanged, removeItemNoUpdate or clearContent clears the
 * recorded result, tells registered server-side menus that the inputs changed, then syncs.
 * Automation reaches the slots through four lazily built ConfigurableAnvilItemHandler
 * capabilities, and taking the result runs consumeAutomationResult, which uses up inputs, records
 * the output and may damage or break the anvil. Removal closes open menus, except while a
 * falling-anvil transfer is active at the position.
 */
package com.zenvalor.world.level.block.entity;

import com.zenvalor.config.ServerConfig;
import com.zenvalor.init.ModBlockEntities;
import com.zenvalor.util.AnvilCalculation;
import com.zenvalor.util.AnvilOperationType;
import com.zenvalor.util.FallingAnvilTransfer;
import com.zenvalor.world.inventory.ZenvaLorMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

import org.jspecify.annotations.Nullable;

public final class ZenvaLorBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer {
    /**
     * Slot layout by face: the top reaches slot 0 only, horizontal faces slot 1 only, and the
     * bottom and unsided access reach both.
     */
    private static final int[] TOP_SLOTS = {0};
    private static final int[] BOTTOM_SLOTS = {0, 1};
    private static final int[] SIDE_SLOTS = {1};
    private static final int[] UNSIDED_SLOTS = {0, 1};

    /**
     * Always two entries. Reset paths replace the whole list with a fresh one.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);
    private ItemStack lastResult = ItemStack.EMPTY;
    private int lastCost;
    /**
     * -1 means no result is recorded, or the result was set without a level.
     */
    private long lastResultSetGameTime = -1L;
    /**
     * Indexed 0 for UP, 1 for DOWN, 2 for any horizontal face and 3 for unsided access.
     * getCapability relies on this order.
     */
    private LazyOptional<IItemHandler>[] sidedHandlers = createSidedHandlers();
    /**
     * Identity-based set, so menus are tracked by reference rather than by equals.
     */
    private final Set<ZenvaLorMenu> openMenus = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Guard that stops a menu's callback from starting a nested round of notifications.
     */
    private boolean notifyingOpenMenus;

    public ZenvaLorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.VISUAL_ANVIL.get(), pos, state);
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.repair");
    }

    @Override
    public int getContainerSize() {
        return 2;
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return this.items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        // The menu gets callbacks into setLastResult and setLastCost so it can record its output
        // on this block entity.
        return new ZenvaLorMenu(containerId, inventory, this,
            ContainerLevelAccess.create(this.level, this.worldPosition), this::setLastResult, this::setLastCost);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // The list is reset before loading, so slots absent from the saved data end up empty
        // instead of keeping old stacks.
        this.items = NonNullList.withSize(2, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, this.items);
        this.lastResult = input.read("LastResult", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        // Saved values are clamped, so a negative cost loads as 0 and any time below -1 loads as
        // -1.
        this.lastCost = Math.max(0, input.getIntOr("LastCost", 0));
        this.lastResultSetGameTime = Math.max(-1L, input.getLongOr("LastResultSetGameTime", -1L));
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, this.items);
        // An empty result is removed from the output rather than stored.
        if (!this.lastResult.isEmpty()) {
            output.store("LastResult", ItemStack.CODEC, this.lastResult);
        } else {
            output.discard("LastResult");
        }
        output.putInt("LastCost", this.lastCost);
        output.putLong("LastResultSetGameTime", this.lastResultSetGameTime);
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag is the full save data, so clients receive the items and the last result,
        // cost and time.
        return this.saveWithoutMetadata(registries);
    }

    public void registerOpenMenu(ZenvaLorMenu menu) {
        // Menus are tracked only on the server, or before a level is attached.
        if (this.level == null || !this.level.isClientSide()) {
            this.openMenus.add(menu);
        }
    }

    public void unregisterOpenMenu(ZenvaLorMenu menu) {
        this.openMenus.remove(menu);
    }

    private void notifyOpenMenusOfInputChange() {
        if (this.level == null || this.level.isClientSide() || this.notifyingOpenMenus || this.openMenus.isEmpty()) {
            return;
        }

        this.notifyingOpenMenus = true;
        try {
            // The loop works on a copy, so menus may unregister themselves during the callback
            // without disturbing it.
            for (ZenvaLorMenu menu : new ArrayList<>(this.openMenus)) {
                menu.inputsChangedExternally();
            }
        } finally {
            this.notifyingOpenMenus = false;
        }
    }

    public void closeOpenMenusBeforeRemoval() {
        if (this.level == null || this.level.isClientSide() || this.openMenus.isEmpty()) {
            return;
        }

        for (ZenvaLorMenu menu : new ArrayList<>(this.openMenus)) {
            menu.closeBecauseAnvilIsBeingRemoved();
        }
        // Cleared afterwards in case some menus did not unregister while closing.
        this.openMenus.clear();
    }

    public void prepareForFallingTransfer() {
        if (this.level == null || this.level.isClientSide()) {
            return;
        }

        this.closeOpenMenusBeforeRemoval();
        // The lists are replaced directly instead of through clearContent, so open menus are not
        // notified and no block update is sent.
        this.items = NonNullList.withSize(2, ItemStack.EMPTY);
        this.invalidateCalculatedResult();
    }

    public void discardContentsForRemoval() {
        // Unlike the other reset paths, this runs on either side and drops menus without closing
        // them.
        this.items = NonNullList.withSize(2, ItemStack.EMPTY);
        this.invalidateCalculatedResult();
        this.openMenus.clear();
    }

    public ItemStack getLastResult() {
        return this.lastResult;
    }

    public int getLastCost() {
        return this.lastCost;
    }

    public long getLastResultSetGameTime() {
        return this.lastResultSetGameTime;
    }

    public void setLastResult(ItemStack result) {
        ItemStack copy = result.copy();
        // Example: setting the same result twice in one tick returns early, while the same result
        // in a later tick updates the time and syncs again.
        long setGameTime = copy.isEmpty() || this.level == null ? -1L : this.level.getGameTime();
        if (ItemStack.matches(this.lastResult, copy) && this.lastResultSetGameTime == setGameTime) {
            return;
        }

        this.lastResult = copy;
        this.lastResultSetGameTime = setGameTime;
        this.sync();
    }

    public void setLastCost(int cost) {
        // Negative costs are stored as 0, and an unchanged cost sends no update.
        int clamped = Math.max(0, cost);
        if (this.lastCost == clamped) {
            return;
        }

        this.lastCost = clamped;
        this.sync();
    }

    private void invalidateCalculatedResult() {
        this.lastResult = ItemStack.EMPTY;
        this.lastCost = 0;
        this.lastResultSetGameTime = -1L;
    }

    private void sync() {
        // The base setChanged is called, not this class's override, so recording a result does not
        // clear it again.
        super.setChanged();
        if (this.level != null) {
            BlockState state = this.getBlockState();
            this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_ALL);
        }
    }

    @Override
    public void setChanged() {
        // Any content change clears the recorded result first, so a stale output is never synced
        // alongside new inputs.
        this.invalidateCalculatedResult();
        this.notifyOpenMenusOfInputChange();
        this.sync();
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack removed = super.removeItemNoUpdate(slot);
        // Only a real removal counts as a change. Removing from an empty slot sends nothing.
        if (!removed.isEmpty()) {
            this.invalidateCalculatedResult();
            this.notifyOpenMenusOfInputChange();
            this.sync();
        }
        return removed;
    }

    @Override
    public void clearContent() {
        this.items = NonNullList.withSize(2, ItemStack.EMPTY);
        this.invalidateCalculatedResult();
        this.notifyOpenMenusOfInputChange();
        this.sync();
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Any item is accepted in either slot. The per-face rules are applied in
        // canPlaceItemThroughFace.
        return slot == 0 || slot == 1;
    }

    @Override
    public int[] getSlotsForFace(@Nullable Direction side) {
        if (side == null) {
            return UNSIDED_SLOTS;
        }
        if (side == Direction.UP) {
            return TOP_SLOTS;
        }
        if (side == Direction.DOWN) {
            return BOTTOM_SLOTS;
        }
        return SIDE_SLOTS;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) {
        // Besides the config switches, the top may fill only slot 0 and horizontal faces only slot
        // 1, while the bottom and unsided access may fill either.
        if (!ServerConfig.HOPPER_INSERTION.get() || !this.canPlaceItem(slot, stack)) {
            return false;
        }

        if (side == null) {
            return ServerConfig.UNSIDED_INSERTION_ENABLED.get();
        }
        if (side == Direction.UP) {
            return ServerConfig.TOP_INSERTION_ENABLED.get() && slot == 0;
        }
        if (side == Direction.DOWN) {
            return ServerConfig.BOTTOM_INSERTION_ENABLED.get();
        }
        return ServerConfig.SIDE_INSERTION_ENABLED.get() && slot == 1;
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) {
        // Taking depends only on the face's config switch, not on the slot or the stack.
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

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // During a falling-anvil transfer, menus are neither closed nor passed to the base removal
        // handling.
        if (this.level != null && FallingAnvilTransfer.isActive(this.level, pos)) {
            return;
        }

        this.closeOpenMenusBeforeRemoval();
        super.preRemoveSideEffects(pos, state);
    }

    public AnvilCalculation getAutomationCalculation() {
        // The calculation runs only on the server and only when automated result extraction is
        // enabled. Otherwise EMPTY is returned, so the handler sees no result.
        if (this.level == null || this.level.isClientSide() || !ServerConfig.ALLOW_AUTOMATED_RESULT_EXTRACTION.get()) {
            return AnvilCalculation.EMPTY;
        }

        return AnvilCalculation.calculate(this.items.get(0), this.items.get(1), null, false);
    }

    public ItemStack getAutomationResultPreview() {
        AnvilCalculation calculation = this.getAutomationCalculation();
        // The && binds tighter than ||: the preview is empty when there is no output, or when it
        // costs XP and the config does not waive the cost.
        return calculation.output().isEmpty()
            || calculation.cost() > 0 && !ServerConfig.AUTOMATED_RESULT_IGNORES_XP_COST.get()
            ? ItemStack.EMPTY
            : calculation.output().copy();
    }

    void consumeAutomationResult(AnvilCalculation calculation) {
        // The left input is always used up by the operation.
        this.items.set(0, ItemStack.EMPTY);

        // With no repair material, slot 1 is cleared entirely. With repair material and
        // consumption turned off, slot 1 is left untouched. Example: 5 material with a count of 3
        // leaves 2.
        if (!calculation.usesRepairMaterial() || calculation.repairMaterialCount() <= 0) {
            this.items.set(1, ItemStack.EMPTY);
        } else if (ServerConfig.CONSUME_REPAIR_MATERIALS.get()) {
            ItemStack material = this.items.get(1);
            if (material.isEmpty() || material.getCount() <= calculation.repairMaterialCount()) {
                this.items.set(1, ItemStack.EMPTY);
            } else {
                ItemStack remainder = material.copy();
                remainder.shrink(calculation.repairMaterialCount());
                this.items.set(1, remainder);
            }
        }

        // Items were changed with items.set, which bypasses setChanged, so the reset and the menu
        // notice are done here by hand.
        this.invalidateCalculatedResult();
        this.notifyOpenMenusOfInputChange();
        // The result fields are assigned after the reset so the record survives, then a single
        // sync sends them.
        this.lastResult = calculation.output().copy();
        this.lastCost = calculation.cost();
        this.lastResultSetGameTime = this.level == null ? -1L : this.level.getGameTime();
        this.sync();

        // An operation of NONE neither rolls for damage nor plays a sound.
        if (calculation.operation() != AnvilOperationType.NONE) {
            this.applyAutomatedUse(calculation.operation());
        }
    }

    private void applyAutomatedUse(AnvilOperationType operation) {
        if (this.level == null || this.level.isClientSide()) {
            return;
        }

        boolean broke = false;
        float chance = this.automationDamageChance(operation);
        BlockState current = this.level.getBlockState(this.worldPosition);
        // The damage roll happens only on vanilla anvil states and only when the chance is above
        // 0. Example: a chance of 0.12 damages the anvil when the random float is below 0.12.
        if (chance > 0.0F && this.level.getRandom().nextFloat() < chance && isSupportedAnvil(current)) {
            BlockState damaged = AnvilBlock.damage(current);
            // A null from AnvilBlock.damage means no further damage stage exists, so the block is
            // removed instead.
            if (damaged == null) {
                this.level.removeBlock(this.worldPosition, false);
                this.level.levelEvent(1029, this.worldPosition, 0);
                broke = true;
            } else {
                this.level.setBlock(this.worldPosition, damaged, Block.UPDATE_CLIENTS);
            }
        }

        // The use sound is skipped when the anvil broke.
        if (!broke && !ServerConfig.DISABLE_ANVIL_USE_SOUND.get()) {
            this.level.playSound(null, this.worldPosition, SoundEvents.ANVIL_USE, SoundSource.BLOCKS,
                ServerConfig.ANVIL_USE_SOUND_VOLUME.get().floatValue(), 1.0F);
        }
    }

    private float automationDamageChance(AnvilOperationType operation) {
        // Turning damage off overrides every chance setting.
        if (ServerConfig.DISABLE_ANVIL_DAMAGE.get()) {
            return 0.0F;
        }
        if (!ServerConfig.USE_OPERATION_SPECIFIC_DAMAGE_CHANCES.get()) {
            return ServerConfig.ANVIL_DAMAGE_CHANCE.get().floatValue();
        }

        return switch (operation) {
            case REPAIR -> ServerConfig.REPAIR_DAMAGE_CHANCE.get().floatValue();
            case RENAME -> ServerConfig.RENAME_DAMAGE_CHANCE.get().floatValue();
            // NONE shares the combine chance, although consumeAutomationResult never passes NONE
            // here.
            case ENCHANT_OR_COMBINE, OTHER, NONE -> ServerConfig.ENCHANT_COMBINE_DAMAGE_CHANCE.get().floatValue();
        };
    }

    private LazyOptional<IItemHandler>[] createSidedHandlers() {
        // Raw array creation, because Java does not allow generic array creation.
        LazyOptional<IItemHandler>[] handlers = new LazyOptional[4];
        handlers[0] = LazyOptional.of(() -> new ConfigurableAnvilItemHandler(this, Direction.UP, false));
        handlers[1] = LazyOptional.of(() -> new ConfigurableAnvilItemHandler(this, Direction.DOWN, true));
        handlers[2] = LazyOptional.of(() -> new ConfigurableAnvilItemHandler(this, Direction.NORTH, false));
        handlers[3] = LazyOptional.of(() -> new ConfigurableAnvilItemHandler(this, null, true));
        return handlers;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        // No handler is offered once the block entity is marked removed.
        if (capability == ForgeCapabilities.ITEM_HANDLER && !this.remove) {
            if (side == Direction.UP) {
                return this.sidedHandlers[0].cast();
            }
            if (side == Direction.DOWN) {
                return this.sidedHandlers[1].cast();
            }
            if (side == null) {
                return this.sidedHandlers[3].cast();
            }
            // Every horizontal face gets the NORTH-built handler. The handler and the slot mapping
            // only tell UP, DOWN and null apart, so NORTH behaves like any horizontal face.
            return this.sidedHandlers[2].cast();
        }

        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating tells holders of these handlers to drop them. reviveCaps must build new
        // ones, because invalidated optionals stay invalid.
        for (LazyOptional<IItemHandler> handler : this.sidedHandlers) {
            handler.invalidate();
        }
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        this.sidedHandlers = this.createSidedHandlers();
    }

    private static boolean isSupportedAnvil(BlockState state) {
        return state.is(Blocks.ANVIL) || state.is(Blocks.CHIPPED_ANVIL) || state.is(Blocks.DAMAGED_ANVIL);
    }
}
