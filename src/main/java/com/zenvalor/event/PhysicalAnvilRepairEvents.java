package com.zenvalor.event;

import com.zenvalor.util.PhysicalAnvilRepair;

import net.minecraft.world.InteractionResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/** Forge listener for repairing the anvil block itself. */
public final class PhysicalAnvilRepairEvents {
    /**
     * A claimed click is cancelled with a success result, so the anvil's menu does not open;
     * anything else goes on to the normal use.
     */
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (PhysicalAnvilRepair.tryRepair(event.getEntity(), event.getHand(), event.getLevel(), event.getPos())) {
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        }
    }

    private PhysicalAnvilRepairEvents() {}
}
