package com.zenvalor.mixin;

import com.zenvalor.world.level.block.entity.ZenvaLorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives the vanilla anvils their block entity, and makes that block entity the anvil's menu
 * provider, so using an anvil opens ZenvaLorMenu over the stored inputs.
 */
@Mixin(value = AnvilBlock.class, remap = false)
public abstract class AnvilBlockMixin implements EntityBlock {
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ZenvaLorBlockEntity(pos, state);
    }

    @Inject(
            method = "getMenuProvider(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/MenuProvider;",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void zenvalor$openStoredInputs(BlockState state, Level level, BlockPos pos, CallbackInfoReturnable<MenuProvider> callback) {
        // Without a block entity (never expected) the vanilla menu still opens.
        if (level.getBlockEntity(pos) instanceof ZenvaLorBlockEntity zenvaLor) {
            callback.setReturnValue(zenvaLor);
        }
    }
}
