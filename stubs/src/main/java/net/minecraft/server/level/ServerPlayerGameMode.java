// Stand-in for the game's class of this name (see README).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** A right click on a block: Forge's event first; unless it was cancelled, the block's own use. */
    public InteractionResult useItemOn(Level level, InteractionHand hand, BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, Direction.UP);
        if (PlayerInteractEvent.RightClickBlock.BUS.post(event)) {
            return event.getCancellationResult();
        }
        BlockState state = level.getBlockState(pos);
        return state.getBlock().useWithoutItem(state, level, pos, player);
    }
}
