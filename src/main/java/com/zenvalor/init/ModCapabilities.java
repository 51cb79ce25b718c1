package com.zenvalor.init;

import com.zenvalor.world.level.block.entity.ZenvaLorBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class ModCapabilities {
    /**
     * Exposes the anvil's automation handler to block item capability queries.
     * Direction is the queried face, so side-specific behaviour binds automatically.
     */
    public static void registerCapabilities(final RegisterCapabilitiesEvent event) {
        // Called per query, so each face gets the handler for that side; side is null when the
        // query names no face.
        event.registerBlockEntity(
                Capabilities.Item.BLOCK,
                ModBlockEntities.VISUAL_ANVIL.get(),
                (blockEntity, side) -> blockEntity.getAutomationHandler(side));
    }

    private ModCapabilities() {
    }
}
