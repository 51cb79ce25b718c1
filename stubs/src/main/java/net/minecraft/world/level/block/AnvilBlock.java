// Stand-in for the game's class of this name (see README).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.jspecify.annotations.Nullable;

public class AnvilBlock extends FallingBlock {
    public static final Property<Direction> FACING = new Property<>("facing");

    AnvilBlock() {
        defaultState = defaultState.setValue(FACING, Direction.NORTH);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player) {
        if (!level.isClientSide()) {
            player.openMenu(state.getMenuProvider(level, pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public @Nullable MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return (containerId, inventory, player) -> new AnvilMenu(containerId, inventory, ContainerLevelAccess.create(level, pos));
    }

    /** One stage more damaged, keeping the facing; null past the last stage. */
    public static @Nullable BlockState damage(BlockState state) {
        Block next = state.is(Blocks.ANVIL) ? Blocks.CHIPPED_ANVIL : state.is(Blocks.CHIPPED_ANVIL) ? Blocks.DAMAGED_ANVIL : null;
        return next == null ? null : next.defaultBlockState().setValue(FACING, state.getValue(FACING));
    }

    @Override
    public void onLand(Level level, BlockPos pos, BlockState state, BlockState replaced, FallingBlockEntity entity) {
        // The game skips this event when the falling entity is silent, but this stub always
        // records it.
        level.levelEvent(1031, pos, 0);
    }

    @Override
    public void onBrokenAfterFall(Level level, BlockPos pos, FallingBlockEntity entity) {
        level.levelEvent(1029, pos, 0);
    }
}
