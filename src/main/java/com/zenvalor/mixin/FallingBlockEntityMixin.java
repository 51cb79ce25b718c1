package com.zenvalor.mixin;

import com.zenvalor.util.FallingAnvilTransfer;
import com.zenvalor.world.level.block.entity.ZenvaLorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Moves the anvil snapshot from the placed block to the falling entity.
 */
@Mixin(value = FallingBlockEntity.class, remap = false)
public abstract class FallingBlockEntityMixin {
    /**
     * HEAD runs before fall() replaces the block, while the anvil's block entity can still be read
     * at pos.
     */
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
        // Transfers are only started on the server and only for the three vanilla anvils.
        if (level.isClientSide() || !zenvalor$isSupportedVanillaAnvil(state)) {
            return;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof ZenvaLorBlockEntity zenvaLor) {
            // Snapshot the block entity before it is prepared for the transfer.
            FallingAnvilTransfer.begin(level, pos, zenvaLor.saveWithoutMetadata(level.registryAccess()));
            zenvaLor.prepareForFallingTransfer();
        }
    }

    /**
     * This pairs with begin() at HEAD through the same level and pos. finish() is always called,
     * and a null result means there is nothing to attach.
     */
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

        // A falling entity's blockData may be null, so a tag is created before the snapshot keys
        // are merged in.
        if (entity.blockData == null) {
            entity.blockData = new CompoundTag();
        }
        // Each value is copied so the entity does not share tag objects with the snapshot. A key
        // that already exists in blockData is overwritten.
        transfer.data().forEach((key, value) -> entity.blockData.put(key, value.copy()));
    }

    @Unique
    private static boolean zenvalor$isSupportedVanillaAnvil(BlockState state) {
        return state.is(Blocks.ANVIL) || state.is(Blocks.CHIPPED_ANVIL) || state.is(Blocks.DAMAGED_ANVIL);
    }

    @Unique
    private static void zenvalor$dropSnapshot(Level level, BlockPos pos, CompoundTag data) {
        // A snapshot without an Items key has nothing to drop.
        if (!data.contains("Items")) {
            return;
        }

        // The list is sized for slots 0 and 1. Saved slots with a higher index are not loaded.
        NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(
                TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), data),
                items
        );
        for (ItemStack stack : items) {
            // Empty slots are passed too, and popResource drops nothing for an empty stack.
            Block.popResource(level, pos, stack);
        }
    }
}
