// Stand-in for the game's class of this name (see README).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;

import org.jspecify.annotations.Nullable;

/** A block on its way down: one block per tick, then it lands or breaks. */
public class FallingBlockEntity extends Entity {
    public boolean dropItem = true;
    public @Nullable CompoundTag blockData;
    private BlockState blockState;
    private boolean cancelDrop;
    private double fallDistance;

    private FallingBlockEntity(Level level, BlockPos position, BlockState blockState) {
        super(level, position);
        this.blockState = blockState;
    }

    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos, state);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    /**
     * Moves through blocks without collision; on landing it is placed where that space can be
     * replaced, with its block data loaded into the new block entity, and otherwise breaks.
     */
    @Override
    public void tick() {
        BlockPos below = position.below();
        if (!level.getBlockState(below).blocksMotion() && below.getY() >= level.minY) {
            position = below;
            fallDistance++;
            return;
        }
        Block block = blockState.getBlock();
        causeFallDamage(fallDistance);
        discard();
        if (cancelDrop) {
            callOnBrokenAfterFall(block, position);
            return;
        }
        BlockState replaced = level.getBlockState(position);
        if (replaced.canBeReplaced() && level.setBlock(position, blockState, Block.UPDATE_ALL)) {
            BlockEntity blockEntity = level.getBlockEntity(position);
            if (blockData != null && blockEntity != null) {
                CompoundTag merged = blockEntity.saveWithoutMetadata(RegistryAccess.EMPTY);
                blockData.forEach((key, value) -> merged.put(key, value.copy()));
                blockEntity.loadWithComponents(TagValueInput.create(ProblemReporter.DISCARDING, RegistryAccess.EMPTY, merged));
                blockEntity.setChanged();
            }
            if (block instanceof FallingBlock fallingBlock) {
                fallingBlock.onLand(level, position, blockState, replaced, this);
            }
        } else if (dropItem) {
            callOnBrokenAfterFall(block, position);
            spawnAtLocation(level, block);
        }
    }

    /** An anvil may take a stage of damage, more likely the further it fell; past the last stage it is gone. */
    public boolean causeFallDamage(double distance) {
        int damage = (int) Math.ceil(distance - 1.0);
        if (damage > 0 && blockState.getBlock() instanceof AnvilBlock && getRandom().nextFloat() < 0.05F + damage * 0.05F) {
            BlockState damaged = AnvilBlock.damage(blockState);
            if (damaged == null) {
                cancelDrop = true;
            } else {
                blockState = damaged;
            }
        }
        return damage > 0;
    }

    public void callOnBrokenAfterFall(Block block, BlockPos pos) {
        if (block instanceof FallingBlock fallingBlock) {
            fallingBlock.onBrokenAfterFall(level, pos, this);
        }
    }
}
