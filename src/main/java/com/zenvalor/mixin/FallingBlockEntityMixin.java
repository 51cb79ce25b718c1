/*
 * Carries an anvil's stored contents through a fall. A HEAD hook on fall snapshots the
 * ZenvaLorBlockEntity and hands it to FallingAnvilTransfer, and a RETURN hook on the same call
 * takes it back and merges it into the falling entity's blockData. When the falling anvil breaks
 * instead of landing, the configured mode decides whether the snapshot drops as items, vanishes or
 * rides on the dropped anvil item. A separate redirect lets the damage option stop fall damage
 * from advancing the anvil's stage.
 */
package com.zenvalor.mixin;

import com.zenvalor.config.ServerConfig;
import com.zenvalor.util.FallingAnvilTransfer;
import com.zenvalor.world.level.block.entity.ZenvaLorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Moves the anvil snapshot from the placed block to the falling entity.
 */
@Mixin(value = FallingBlockEntity.class, remap = false)
public abstract class FallingBlockEntityMixin {
    /**
     * This vanilla flag is read by the release hook as marking a fall where no anvil item drops,
     * so PRESERVE falls back to dropping the contents.
     */
    @Shadow(remap = false)
    private boolean cancelDrop;

    @Inject(
            method = "fall(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Lnet/minecraft/world/entity/item/FallingBlockEntity;",
            at = @At("HEAD"),
            remap = false
    )
    private static void zenvalor$captureStoredItems(
            Level level,
            BlockPos pos,
            BlockState state,
            CallbackInfoReturnable<FallingBlockEntity> callback
    ) {
        // Client-side calls and non-anvil blocks start no transfer, which leaves the RETURN hook
        // nothing to finish.
        if (level.isClientSide() || !zenvalor$isSupportedVanillaAnvil(state)) {
            return;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof ZenvaLorBlockEntity zenvaLor) {
            // Snapshot the block entity before it is prepared for the transfer.
            FallingAnvilTransfer.begin(level, pos, zenvaLor.saveWithoutMetadata(level.registryAccess()));
            // This runs after the snapshot is taken, so the saved tag holds the contents as they
            // were before preparation.
            zenvaLor.prepareForFallingTransfer();
        }
    }

    @Inject(
            method = "fall(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Lnet/minecraft/world/entity/item/FallingBlockEntity;",
            at = @At("RETURN"),
            remap = false
    )
    private static void zenvalor$attachStoredItems(
            Level level,
            BlockPos pos,
            BlockState state,
            CallbackInfoReturnable<FallingBlockEntity> callback
    ) {
        // begin and finish are both keyed by level and position, which pairs this RETURN hook with
        // the HEAD hook of the same fall call.
        FallingAnvilTransfer.Transfer transfer = FallingAnvilTransfer.finish(level, pos);
        if (transfer == null) {
            return;
        }

        FallingBlockEntity entity = callback.getReturnValue();
        if (entity == null) {
            // No falling entity was created; drop the stored items instead of losing them.
            zenvalor$dropSnapshot(level, pos, transfer.data());
            return;
        }

        if (entity.blockData == null) {
            entity.blockData = new CompoundTag();
        }
        // Each value is copied so the entity's tag shares no nested tags with the snapshot. A key
        // already in blockData is replaced by the snapshot's value.
        transfer.data().forEach((key, value) -> entity.blockData.put(key, value.copy()));
    }

    /**
     * The falling anvil broke instead of landing: DROP drops the stored inputs, VOID deletes them,
     * and PRESERVE leaves them to the anvil item that drops, unless the fall destroyed the anvil
     * (cancelDrop) and no item drops, when they drop as with DROP.
     */
    @Inject(
            method = "callOnBrokenAfterFall(Lnet/minecraft/world/level/block/Block;Lnet/minecraft/core/BlockPos;)V",
            at = @At("HEAD"),
            remap = false
    )
    private void zenvalor$releaseStoredItems(Block block, BlockPos pos, CallbackInfo callback) {
        FallingBlockEntity self = (FallingBlockEntity) (Object) this;
        String mode = ServerConfig.FALLING_BROKEN_CONTENTS_MODE.get();
        // Worked cases: DROP drops, and VOID never drops. PRESERVE drops only when cancelDrop is
        // true. Any other mode string also drops, since it fails both equality checks. A null
        // blockData drops nothing.
        if (self.blockData != null && !"VOID".equals(mode) && (!"PRESERVE".equals(mode) || cancelDrop)) {
            zenvalor$dropSnapshot(self.level(), pos, self.blockData);
        }
    }

    /**
     * With PRESERVE, the anvil item that drops from a broken falling anvil carries the snapshot as
     * its block entity data.
     */
    @Redirect(
            method = "tick()V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/item/FallingBlockEntity;spawnAtLocation(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/level/ItemLike;)Lnet/minecraft/world/entity/item/ItemEntity;"),
            remap = false
    )
    private ItemEntity zenvalor$preserveStoredItems(FallingBlockEntity self, Level level, ItemLike item) {
        // Swaps the ItemLike overload for the ItemStack one so the stack can carry data. Outside
        // PRESERVE, or without blockData, it is a plain stack of the item.
        ItemStack stack = new ItemStack(item);
        if (self.blockData != null && "PRESERVE".equals(ServerConfig.FALLING_BROKEN_CONTENTS_MODE.get())) {
            // The tag is copied so later changes to the entity's blockData do not reach the
            // dropped item.
            stack.set(DataComponents.BLOCK_ENTITY_DATA, self.blockData.copy());
        }
        return self.spawnAtLocation(level, stack);
    }

    /**
     * disableAnvilDamage also covers the fall: the landing anvil keeps its damage stage.
     */
    @Redirect(
            method = "causeFallDamage(D)Z",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/AnvilBlock;damage(Lnet/minecraft/world/level/block/state/BlockState;)Lnet/minecraft/world/level/block/state/BlockState;"),
            remap = false
    )
    private BlockState zenvalor$keepFallenAnvilIntact(BlockState state) {
        // With the option on, the state passes through unchanged. Otherwise the vanilla damage
        // step runs exactly as the redirected call would.
        return ServerConfig.DISABLE_ANVIL_DAMAGE.get() ? state : AnvilBlock.damage(state);
    }

    @Unique
    private static boolean zenvalor$isSupportedVanillaAnvil(BlockState state) {
        return state.is(Blocks.ANVIL) || state.is(Blocks.CHIPPED_ANVIL) || state.is(Blocks.DAMAGED_ANVIL);
    }

    @Unique
    private static void zenvalor$dropSnapshot(Level level, BlockPos pos, CompoundTag data) {
        // Without an Items key there is nothing to load, so nothing drops.
        if (!data.contains("Items")) {
            return;
        }

        // Items are loaded into a fixed list of two stacks, each starting empty, through a
        // value-input view of the tag that discards read problems.
        NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(
                TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), data),
                items
        );
        for (ItemStack stack : items) {
            Block.popResource(level, pos, stack);
        }
    }
}
