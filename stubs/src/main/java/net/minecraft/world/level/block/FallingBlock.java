// Stand-in for the game's class of this name (see README).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class FallingBlock extends Block {
    protected FallingBlock() {
        super(true, false);
    }

    /** Starts to fall when the block below lets it through. */
    @Override
    public void tick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        BlockState below = level.getBlockState(pos.below());
        if ((below.isAir() || below.canBeReplaced()) && pos.getY() > level.minY) {
            FallingBlockEntity.fall(level, pos, state);
        }
    }

    public void onLand(Level level, BlockPos pos, BlockState state, BlockState replaced, FallingBlockEntity entity) {
    }

    public void onBrokenAfterFall(Level level, BlockPos pos, FallingBlockEntity entity) {
    }
}
