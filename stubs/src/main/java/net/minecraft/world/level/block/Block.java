// Stand-in for the game's class of this name (see README).
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class Block implements ItemLike {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    private final boolean hasCollision;
    private final boolean replaceable;
    protected BlockState defaultState = new BlockState(this, Map.of());

    public Block(boolean hasCollision, boolean replaceable) {
        this.hasCollision = hasCollision;
        this.replaceable = replaceable;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isAir() {
        return this == Blocks.AIR;
    }

    public boolean hasCollision() {
        return hasCollision;
    }

    public boolean isReplaceable() {
        return replaceable;
    }

    @Override
    public Item asItem() {
        return Items.byBlock(this);
    }

    public @Nullable MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player) {
        return InteractionResult.PASS;
    }

    public void tick(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    /**
     * The item spawns exactly at pos, without the game's block-drop game rule check or its random
     * offset.
     */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!level.isClientSide() && !stack.isEmpty()) {
            level.addFreshEntity(new ItemEntity(level, pos, stack));
        }
    }
}
