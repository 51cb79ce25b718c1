/*
 * Handles a sneaking player using the configured repair item on a chipped or damaged anvil.
 * tryRepair checks the setting and the item, asks PhysicalAnvilRepairPolicy for the new damage
 * stage and replaces the block with the same facing. It then consumes one item and plays the sound
 * on the server. It returns false whenever the repair does not apply.
 */
package com.zenvalor.util;

import com.zenvalor.config.ServerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** Repairs the physical anvil block when a sneaking player uses the configured repair item. */
public final class PhysicalAnvilRepair {
    /**
     * Checks run cheapest first; an intact anvil or any other block returns false before any side
     * effect.
     */
    public static boolean tryRepair(Player player, InteractionHand hand, Level level, BlockPos pos) {
        if (!player.isShiftKeyDown() || !ServerConfig.REPAIR_ANVIL_WITH_IRON_INGOTS.get()) return false;
        ItemStack held = player.getItemInHand(hand);
        if (!ConfiguredItem.matches(held, ServerConfig.ANVIL_REPAIR_ITEM.get())) return false;

        BlockState repaired = repairedState(level.getBlockState(pos),
                ServerConfig.ANVIL_REPAIR_STAGES_PER_ITEM.get(),
                ServerConfig.FULL_REPAIR_WITH_ONE_REPAIR_ITEM.get());
        if (repaired == null) return false;
        // The client only claims the interaction; the server applies the repair.
        if (level.isClientSide()) return true;
        // If the block change fails, nothing is consumed and the interaction is not claimed.
        if (!level.setBlock(pos, repaired, Block.UPDATE_ALL)) return false;
        // Client side is passed as false because the client returned earlier; players with
        // infinite materials keep their item.
        if (PhysicalAnvilRepairPolicy.shouldConsumeRepairItem(false, player.hasInfiniteMaterials(),
                ServerConfig.CONSUME_REPAIR_MATERIALS.get(), true)) {
            held.shrink(1);
        }
        if (!ServerConfig.DISABLE_ANVIL_USE_SOUND.get()) {
            level.playSound(null, pos, SoundEvents.ANVIL_USE, SoundSource.BLOCKS,
                    ServerConfig.ANVIL_USE_SOUND_VOLUME.get().floatValue(), 1.0F);
        }
        return true;
    }

    /**
     * Maps damaged to 2 and chipped to 1; any other state, including an intact anvil, gives null.
     */
    private static @Nullable BlockState repairedState(BlockState state, int configuredStages, boolean fullRepairWithOneItem) {
        int currentDamageLevel;
        if (state.is(Blocks.DAMAGED_ANVIL)) currentDamageLevel = 2;
        else if (state.is(Blocks.CHIPPED_ANVIL)) currentDamageLevel = 1;
        else return null;

        int repairedDamageLevel = PhysicalAnvilRepairPolicy.repairedDamageLevel(
                currentDamageLevel, configuredStages, fullRepairWithOneItem);
        Direction facing = state.getValue(AnvilBlock.FACING);
        // The policy result here is 0 or 1, so the block becomes an intact or a chipped anvil, and
        // its facing is carried over.
        BlockState repaired = repairedDamageLevel == 0
                ? Blocks.ANVIL.defaultBlockState()
                : Blocks.CHIPPED_ANVIL.defaultBlockState();
        return repaired.setValue(AnvilBlock.FACING, facing);
    }

    private PhysicalAnvilRepair() {}
}
