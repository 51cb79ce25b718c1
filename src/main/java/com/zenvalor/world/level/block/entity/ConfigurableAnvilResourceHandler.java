/*
 * Wraps an anvil block entity's item handler for automation and can add one extra slot after the
 * delegate's slots that previews the anvil result and lets it be taken. Each query checks server
 * config flags chosen by the queried face, then either forwards to the delegate or, for the result
 * slot, works on the block entity's computed result. Taking the result first records a snapshot in
 * the transaction, so an aborted transaction restores the block entity and a committed root
 * transaction calls its finish hook.
 */
package com.zenvalor.world.level.block.entity;

import com.zenvalor.config.ServerConfig;
import com.zenvalor.util.AnvilCalculation;

import java.util.Objects;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.TransferPreconditions;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

import org.jspecify.annotations.Nullable;

public final class ConfigurableAnvilResourceHandler extends SnapshotJournal<ZenvaLorBlockEntity.AutomationSnapshot>
        implements ResourceHandler<ItemResource> {
    private final ZenvaLorBlockEntity blockEntity;
    private final ResourceHandler<ItemResource> delegate;
    /**
     * Null means an unsided query, which reads the unsided config flags instead of a face's flags.
     */
    private final @Nullable Direction side;
    /**
     * When true, the result slot sits at index delegate.size(); a two-slot delegate gives size 3
     * with index 2 as the result.
     */
    private final boolean exposeResult;

    public ConfigurableAnvilResourceHandler(
            final ZenvaLorBlockEntity blockEntity,
            final ResourceHandler<ItemResource> delegate,
            final @Nullable Direction side,
            final boolean exposeResult) {
        this.blockEntity = blockEntity;
        this.delegate = delegate;
        this.side = side;
        this.exposeResult = exposeResult;
    }

    @Override
    public int size() {
        return delegate.size() + (this.exposeResult ? 1 : 0);
    }

    @Override
    public ItemResource getResource(final int index) {
        // The check uses the full size so the result index passes; any other index outside the
        // range throws IndexOutOfBoundsException.
        Objects.checkIndex(index, this.size());
        if (this.isResultIndex(index)) {
            ItemStack preview = this.blockEntity.getAutomationResultPreview();
            return preview.isEmpty() ? ItemResource.EMPTY : ItemResource.of(preview);
        }
        return this.delegate.getResource(index);
    }

    @Override
    public long getAmountAsLong(final int index) {
        Objects.checkIndex(index, this.size());
        if (this.isResultIndex(index)) {
            ItemStack preview = this.blockEntity.getAutomationResultPreview();
            // The amount is read live from the block entity, so it changes whenever the anvil
            // inputs change.
            return preview.isEmpty() ? 0L : preview.getCount();
        }
        return this.delegate.getAmountAsLong(index);
    }

    @Override
    public long getCapacityAsLong(final int index, final ItemResource resource) {
        Objects.checkIndex(index, this.size());
        if (this.isResultIndex(index)) {
            ItemStack preview = this.blockEntity.getAutomationResultPreview();
            // An empty preview reports zero capacity; otherwise the capacity is the result item's
            // max stack size.
            return preview.isEmpty() ? 0L : preview.getMaxStackSize();
        }
        return this.delegate.getCapacityAsLong(index, resource);
    }

    @Override
    public boolean isValid(final int index, final ItemResource resource) {
        Objects.checkIndex(index, this.size());
        // The result slot is never valid; other slots also need the face's insertion flag and the
        // delegate's own check.
        return !this.isResultIndex(index) && this.insertionEnabled()
                && this.delegate.isValid(index, resource);
    }

    @Override
    public int insert(final int index, final ItemResource resource, final int amount,
                      final TransactionContext transaction) {
        Objects.checkIndex(index, this.size());
        TransferPreconditions.checkNonEmptyNonNegative(resource, amount);
        // Inserting into the result slot or through a disabled face moves nothing and reports 0.
        return this.isResultIndex(index) || !this.insertionEnabled()
                ? 0
                : this.delegate.insert(index, resource, amount, transaction);
    }

    @Override
    public int extract(final int index, final ItemResource resource, final int amount,
                       final TransactionContext transaction) {
        Objects.checkIndex(index, this.size());
        TransferPreconditions.checkNonEmptyNonNegative(resource, amount);
        if (!this.isResultIndex(index)) {
            return this.extractionEnabled()
                    ? this.delegate.extract(index, resource, amount, transaction)
                    : 0;
        }
        if (!this.resultExtractionEnabled()) return 0;

        AnvilCalculation calculation = this.blockEntity.getAutomationCalculation();
        ItemStack result = calculation.output();
        // Taking is all-or-nothing: an output of 3 items requested with amount 2 returns 0, as
        // does a request for any other resource.
        if (result.isEmpty() || amount < result.getCount()
                || !resource.equals(ItemResource.of(result))) {
            return 0;
        }
        // Zero-cost results always pass; a result with a positive XP cost is taken only when
        // config lets automation ignore the cost.
        if (calculation.cost() > 0
                && !ServerConfig.AUTOMATED_RESULT_IGNORES_XP_COST.get()) {
            return 0;
        }

        // The snapshot must be recorded before the block entity changes, so a reverted transaction
        // can restore it through revertToSnapshot.
        this.updateSnapshots(transaction);
        this.blockEntity.consumeAutomationResultRaw(calculation);
        // Reports the whole output count, never a partial amount.
        return result.getCount();
    }

    @Override
    protected ZenvaLorBlockEntity.AutomationSnapshot createSnapshot() {
        return this.blockEntity.createAutomationSnapshot();
    }

    @Override
    protected void revertToSnapshot(final ZenvaLorBlockEntity.AutomationSnapshot snapshot) {
        this.blockEntity.restoreAutomationSnapshot(snapshot);
    }

    @Override
    protected void onRootCommit(final ZenvaLorBlockEntity.AutomationSnapshot originalState) {
        // Runs only when the outermost transaction commits, not after each nested step.
        this.blockEntity.finishAutomationTransaction();
    }

    private boolean isResultIndex(final int index) {
        return this.exposeResult && index == this.delegate.size();
    }

    private boolean insertionEnabled() {
        // The master hopper flag is checked first; east, west, north and south all share the side
        // flag.
        if (!ServerConfig.HOPPER_INSERTION.get()) return false;
        if (this.side == null) return ServerConfig.UNSIDED_INSERTION_ENABLED.get();
        if (this.side == Direction.UP) return ServerConfig.TOP_INSERTION_ENABLED.get();
        if (this.side == Direction.DOWN) return ServerConfig.BOTTOM_INSERTION_ENABLED.get();
        return ServerConfig.SIDE_INSERTION_ENABLED.get();
    }

    private boolean extractionEnabled() {
        if (!ServerConfig.ALLOW_HOPPER_EXTRACTION.get()) return false;
        if (this.side == null) return ServerConfig.UNSIDED_EXTRACTION_ENABLED.get();
        if (this.side == Direction.UP) return ServerConfig.TOP_EXTRACTION_ENABLED.get();
        if (this.side == Direction.DOWN) {
            return ServerConfig.BOTTOM_EXTRACTION_ENABLED.get();
        }
        return ServerConfig.SIDE_EXTRACTION_ENABLED.get();
    }

    /** The result slot can only be taken unsided or from the bottom face. */
    private boolean resultExtractionEnabled() {
        // Besides this master flag, the unsided or bottom extraction flag used by ordinary slots
        // must also be on.
        if (!ServerConfig.ALLOW_AUTOMATED_RESULT_EXTRACTION.get()) return false;
        return this.side == null
                ? ServerConfig.UNSIDED_EXTRACTION_ENABLED.get()
                : this.side == Direction.DOWN
                        && ServerConfig.BOTTOM_EXTRACTION_ENABLED.get();
    }
}
