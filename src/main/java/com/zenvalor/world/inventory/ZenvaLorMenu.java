/*
 * An anvil menu whose two input slots are backed by a container passed in from outside rather than
 * one owned by the menu. The constructor swaps the inherited input container, and the containers
 * of slots 0 and 1, for a wrapper that forwards every call to that shared container and recomputes
 * this menu on each setChanged. createResult first offers the inputs to the Forge AnvilUpdateEvent
 * and runs AnvilCalculation only when no listener cancels or supplies an output. onTake then
 * charges levels, consumes inputs, posts AnvilRepairEvent and may damage the anvil block. After
 * each recomputation the result and cost are pushed to the optional consumers.
 */
package com.zenvalor.world.inventory;

import com.zenvalor.config.ServerConfig;
import com.zenvalor.mixin.accessor.AnvilMenuAccessor;
import com.zenvalor.mixin.accessor.ItemCombinerMenuAccessor;
import com.zenvalor.mixin.accessor.SlotAccessor;
import com.zenvalor.util.AnvilCalculation;
import com.zenvalor.util.AnvilCostPolicy;
import com.zenvalor.util.AnvilOperationType;
import com.zenvalor.world.level.block.entity.ZenvaLorBlockEntity;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringUtil;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;

public final class ZenvaLorMenu extends AnvilMenu {
    /**
     * Must have at least two slots. When it is a ZenvaLorBlockEntity, this menu registers with it
     * in the constructor and unregisters in removed.
     */
    private final Container persistentInputs;
    /**
     * Installed both as inputSlots and as the container of slots 0 and 1, so slot writes and
     * result computation read the same shared stacks.
     */
    private final NotifyingContainer notifyingInputs;
    /**
     * May be null; syncVisualState pushes only when both this and costConsumer are non-null.
     */
    private final Consumer<ItemStack> resultConsumer;
    private final IntConsumer costConsumer;
    /**
     * Starts null and is set only by setItemName with filtered text; it is the name passed to the
     * Forge event and to AnvilCalculation.
     */
    private String visualItemName;
    /**
     * Reset to EMPTY at the start of every createResult; onTake reuses it only when the taken
     * stack matches its output.
     */
    private AnvilCalculation lastCalculation = AnvilCalculation.EMPTY;

    public ZenvaLorMenu(
        int containerId,
        Inventory inventory,
        Container persistentInputs,
        ContainerLevelAccess access,
        Consumer<ItemStack> resultConsumer,
        IntConsumer costConsumer
    ) {
        super(containerId, inventory, access);
        checkContainerSize(persistentInputs, 2);
        this.persistentInputs = persistentInputs;
        this.resultConsumer = resultConsumer;
        this.costConsumer = costConsumer;

        // Route the input slots through the persistent container so external changes reach this menu.
        notifyingInputs = new NotifyingContainer(persistentInputs);
        ((ItemCombinerMenuAccessor) (Object) this).zenvalor$setInputSlots(notifyingInputs);
        ((SlotAccessor) getSlot(0)).zenvalor$setContainer(notifyingInputs);
        ((SlotAccessor) getSlot(1)).zenvalor$setContainer(notifyingInputs);
        // The block entity keeps a reference to this menu until removed unregisters it.
        if (this.persistentInputs instanceof ZenvaLorBlockEntity zenvaLor) {
            zenvaLor.registerOpenMenu(this);
        }
        // The super constructor computed against its own inputs, so the result is recomputed from
        // whatever the shared container already holds.
        slotsChanged(notifyingInputs);
    }

    /**
     * Recomputes the result when the shared container changed without going through this menu's
     * wrapper.
     */
    public void inputsChangedExternally() {
        slotsChanged(notifyingInputs);
    }

    public void closeBecauseAnvilIsBeingRemoved() {
        // Only a server player who still has this exact menu open is closed; a client player or
        // one already on another menu is left alone.
        if (player instanceof ServerPlayer serverPlayer && serverPlayer.containerMenu == this) {
            serverPlayer.closeContainer();
        }
    }

    @Override
    public void createResult() {
        ItemStack left = inputSlots.getItem(0);
        ItemStack right = inputSlots.getItem(1);
        // Clearing first means the early return and every blocked path leave an empty result, zero
        // cost and no material charge.
        resultSlots.setItem(0, ItemStack.EMPTY);
        repairItemCountCost = 0;
        setMaximumCost(0);
        lastCalculation = AnvilCalculation.EMPTY;

        // Nothing to compute, but consumers and clients still receive the cleared state.
        if (left.isEmpty()) {
            syncVisualState();
            broadcastChanges();
            return;
        }

        // Summed as long so two int repair costs cannot overflow, e.g. two values of
        // Integer.MAX_VALUE give 4294967294 instead of a negative number.
        long forgeBaseCost = (long) left.getOrDefault(DataComponents.REPAIR_COST, 0)
            + right.getOrDefault(DataComponents.REPAIR_COST, 0);
        AnvilUpdateEvent forgeEvent = new AnvilUpdateEvent(left, right, visualItemName, forgeBaseCost, player);
        boolean forgeEventCancelled = AnvilUpdateEvent.BUS.post(forgeEvent);
        // A listener that sets an output takes over the whole result; a cancelled event yields no
        // result; only an uncancelled event with empty output runs the built-in calculation.
        boolean runZenvaLorCalculation = !forgeEventCancelled && forgeEvent.getOutput().isEmpty();

        if (runZenvaLorCalculation) {
            lastCalculation = AnvilCalculation.calculate(left, right, visualItemName, player.getAbilities().instabuild);
            repairItemCountCost = lastCalculation.repairMaterialCount();
            resultSlots.setItem(0, lastCalculation.output().copy());
            setMaximumCost(lastCalculation.cost());
        } else {
            ItemStack forgeOutput = forgeEventCancelled ? ItemStack.EMPTY : forgeEvent.getOutput().copy();
            int forgeCost = 0;
            // A negative material cost from a listener is clamped to 0.
            int materialCost = Math.max(0, forgeEvent.getMaterialCost());
            if (!forgeOutput.isEmpty()) {
                // A listener's cost goes through the same policy as the built-in path: configured
                // maximum, too-expensive bypass, disabled XP cost and creative mode.
                AnvilCostPolicy.Decision eventCost = AnvilCostPolicy.decide(
                    forgeEvent.getCost(),
                    ServerConfig.MAXIMUM_ANVIL_COST.get(),
                    ServerConfig.bypassesTooExpensive(),
                    ServerConfig.DISABLE_XP_COST.get(),
                    player.getAbilities().instabuild,
                    false
                );
                forgeCost = eventCost.menuCost();
                repairItemCountCost = materialCost;
                resultSlots.setItem(0, forgeOutput);
                // The cost is set before the blocked check, so a blocked result still shows its
                // cost while the result slot is emptied.
                setMaximumCost(forgeCost);
                if (eventCost.blocked()) {
                    resultSlots.setItem(0, ItemStack.EMPTY);
                    forgeOutput = ItemStack.EMPTY;
                }
            }
            // A listener result is recorded as OTHER and counts as using repair material only when
            // materialCost is positive, which decides how onTake treats the right input.
            lastCalculation = forgeOutput.isEmpty()
                ? AnvilCalculation.EMPTY
                : new AnvilCalculation(forgeOutput, forgeCost, materialCost, materialCost > 0, AnvilOperationType.OTHER);
        }

        syncVisualState();
        broadcastChanges();
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasItem) {
        // Whether the result can be taken depends on the player's levels, the displayed cost and
        // infinite materials.
        return AnvilCostPolicy.mayPickup(hasItem, player.experienceLevel, getCost(), player.hasInfiniteMaterials());
    }

    @Override
    protected void onTake(Player player, ItemStack carried) {
        // All charging, slot consumption and block changes happen on the server only.
        if (player.level().isClientSide()) {
            return;
        }

        // Copies are taken before the inputs are cleared because AnvilRepairEvent reports the
        // inputs as they were.
        ItemStack leftBefore = inputSlots.getItem(0).copy();
        ItemStack rightBefore = inputSlots.getItem(1).copy();
        int displayedCost = getCost();
        // A stack that no longer matches the last calculation is rebuilt as OTHER from the
        // displayed cost and repairItemCountCost, so material use and break chance still have
        // values.
        AnvilCalculation effective = ItemStack.matches(carried, lastCalculation.output())
            ? lastCalculation
            : new AnvilCalculation(carried.copy(), displayedCost, repairItemCountCost, repairItemCountCost > 0, AnvilOperationType.OTHER);
        // Levels come from the displayed cost and the two XP config flags; none are removed when
        // the result is zero.
        int levelsToConsume = AnvilCostPolicy.levelsToConsume(
            displayedCost,
            ServerConfig.DISABLE_XP_COST.get(),
            ServerConfig.SEMI_DISABLE_XP_COST.get(),
            player.hasInfiniteMaterials()
        );
        if (levelsToConsume > 0) {
            player.giveExperienceLevels(-levelsToConsume);
        }

        // Looked up before the inputs are cleared; null when there is no level access or the block
        // entity is not a ZenvaLorBlockEntity.
        ZenvaLorBlockEntity preserved = access.evaluate((level, pos) -> {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            return blockEntity instanceof ZenvaLorBlockEntity zenvaLor ? zenvaLor : null;
        }, null);
        // The left input is always consumed in full.
        inputSlots.setItem(0, ItemStack.EMPTY);

        // With repair material, only that count is removed, e.g. a stack of 5 with count 2 leaves
        // 3, and a stack at or below the count is emptied; with consumption disabled in config the
        // right input stays. Without repair material the right input is consumed entirely.
        if (effective.usesRepairMaterial() && effective.repairMaterialCount() > 0) {
            if (ServerConfig.CONSUME_REPAIR_MATERIALS.get()) {
                ItemStack material = inputSlots.getItem(1);
                if (!material.isEmpty() && material.getCount() > effective.repairMaterialCount()) {
                    ItemStack remainder = material.copy();
                    remainder.shrink(effective.repairMaterialCount());
                    inputSlots.setItem(1, remainder);
                } else {
                    inputSlots.setItem(1, ItemStack.EMPTY);
                }
            }
        } else {
            inputSlots.setItem(1, ItemStack.EMPTY);
        }

        setMaximumCost(0);
        AnvilRepairEvent repairEvent = new AnvilRepairEvent(player, leftBefore, rightBefore, carried);
        // The configured chance for the operation is a default that listeners may change; the
        // result is then clamped to non-negative and forced to zero when damage is disabled.
        repairEvent.setBreakChance(configuredBreakChance(effective.operation()));
        AnvilRepairEvent.BUS.post(repairEvent);
        float eventBreakChance = ServerConfig.DISABLE_ANVIL_DAMAGE.get()
            ? 0.0F
            : Math.max(0.0F, repairEvent.getBreakChance());

        // Damage, sound and saving the last result are skipped when the block is no longer one of
        // the three vanilla anvil states.
        access.execute((level, pos) -> {
            BlockState current = level.getBlockState(pos);
            if (!isSupportedAnvil(current)) {
                return;
            }
            boolean broke = false;
            // Players with infinite materials never damage the anvil; otherwise a roll below the
            // chance damages it, e.g. chance 0.12 with roll 0.05.
            if (!player.hasInfiniteMaterials() && eventBreakChance > 0.0F && player.getRandom().nextFloat() < eventBreakChance) {
                BlockState damaged = AnvilBlock.damage(current);
                // A null next state means the anvil has no further stage, so the block is removed
                // and level event 1029 is posted instead of setting a new state.
                if (damaged == null) {
                    level.removeBlock(pos, false);
                    level.levelEvent(1029, pos, 0);
                    broke = true;
                } else {
                    level.setBlock(pos, damaged, Block.UPDATE_CLIENTS);
                }
            }
            if (!broke && !ServerConfig.DISABLE_ANVIL_USE_SOUND.get()) {
                level.playSound(null, pos, SoundEvents.ANVIL_USE, SoundSource.BLOCKS,
                    ServerConfig.ANVIL_USE_SOUND_VOLUME.get().floatValue(),
                    1.0F);
            }
            // The last result and cost are stored on the block entity only when the anvil
            // survived.
            if (preserved != null && !broke) {
                preserved.setLastResult(carried.copy());
                preserved.setLastCost(displayedCost);
            }
        });
    }

    private float configuredBreakChance(AnvilOperationType operation) {
        if (ServerConfig.DISABLE_ANVIL_DAMAGE.get()) {
            return 0.0F;
        }
        // With operation-specific chances on, RENAME and REPAIR each have their own value and
        // ENCHANT_OR_COMBINE, OTHER and NONE share one; otherwise one global chance applies.
        if (ServerConfig.USE_OPERATION_SPECIFIC_DAMAGE_CHANCES.get()) {
            return (switch (operation) {
                case RENAME -> ServerConfig.RENAME_DAMAGE_CHANCE.get();
                case REPAIR -> ServerConfig.REPAIR_DAMAGE_CHANCE.get();
                case ENCHANT_OR_COMBINE, OTHER, NONE -> ServerConfig.ENCHANT_COMBINE_DAMAGE_CHANCE.get();
            }).floatValue();
        }
        return ServerConfig.ANVIL_DAMAGE_CHANCE.get().floatValue();
    }

    @Override
    public void slotsChanged(Container container) {
        // The inherited handling recomputes the result for the input container; consumers are then
        // synced again.
        super.slotsChanged(container);
        syncVisualState();
    }

    public boolean setItemName(String name) {
        // A null name becomes empty before filtering; the length limit is fixed at 256 on the
        // client and read from config on the server.
        String filtered = StringUtil.filterText(name == null ? "" : name);
        int maxLength = player.level().isClientSide() ? 256 : ServerConfig.MAX_ITEM_NAME_LENGTH.get();
        // An over-long or unchanged name returns false without recomputing.
        if (filtered.length() <= maxLength && !filtered.equals(visualItemName)) {
            // The name is stored in this field and in the inherited field through the accessor, so
            // inherited code and the calculation see the same text.
            visualItemName = filtered;
            ((AnvilMenuAccessor) (Object) this).zenvalor$setItemNameField(filtered);
            createResult();
            return true;
        }
        return false;
    }

    private void syncVisualState() {
        if (resultConsumer != null && costConsumer != null) {
            // A copy is passed so a consumer cannot change the stack in the result slot.
            resultConsumer.accept(getSlot(getResultSlot()).getItem().copy());
            costConsumer.accept(getCost());
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // Both the shared container's check and the inherited distance check must pass.
        return persistentInputs.stillValid(player) && super.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        if (persistentInputs instanceof ZenvaLorBlockEntity zenvaLor) {
            zenvaLor.unregisterOpenMenu(this);
        }
        if (player instanceof ServerPlayer serverPlayer) {
            ItemStack carried = getCarried();
            if (!carried.isEmpty()) {
                // The cursor stack is dropped when the player was removed for a reason other than
                // changing dimension or has disconnected; otherwise it goes back into the
                // inventory.
                boolean removedWithoutDimensionChange = player.isRemoved() && player.getRemovalReason() != Entity.RemovalReason.CHANGED_DIMENSION;
                if (removedWithoutDimensionChange || serverPlayer.hasDisconnected()) {
                    player.drop(carried, false);
                } else {
                    player.getInventory().placeItemBackInInventory(carried);
                }
                setCarried(ItemStack.EMPTY);
            }
        }
    }

    private static boolean isSupportedAnvil(BlockState state) {
        // Other blocks are treated as unsupported, so onTake skips damage, sound and the saved
        // result for them.
        return state.is(Blocks.ANVIL) || state.is(Blocks.CHIPPED_ANVIL) || state.is(Blocks.DAMAGED_ANVIL);
    }

    /**
     * The menu's view of the persistent container. Every call goes to it; a change is passed on to
     * it, so other menus open on the same anvil hear of it, and to this menu, which recomputes.
     */
    private final class NotifyingContainer implements Container {
        private final Container delegate;

        private NotifyingContainer(Container delegate) {
            this.delegate = delegate;
        }

        @Override
        public int getContainerSize() {
            return delegate.getContainerSize();
        }

        @Override
        public boolean isEmpty() {
            return delegate.isEmpty();
        }

        @Override
        public ItemStack getItem(int slot) {
            return delegate.getItem(slot);
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            return delegate.removeItem(slot, amount);
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            return delegate.removeItemNoUpdate(slot);
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            // Only forwards; recomputation happens when a caller then calls setChanged.
            delegate.setItem(slot, stack);
        }

        @Override
        public void setChanged() {
            delegate.setChanged();
            // Passing this wrapper, which is the menu's inputSlots, lets the inherited
            // slotsChanged recognise it as the input container and recompute.
            slotsChanged(this);
        }

        @Override
        public boolean stillValid(Player player) {
            return delegate.stillValid(player);
        }

        @Override
        public void clearContent() {
            delegate.clearContent();
        }

        @Override
        public int getMaxStackSize() {
            return delegate.getMaxStackSize();
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            return delegate.canPlaceItem(slot, stack);
        }
    }
}
