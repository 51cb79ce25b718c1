// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.BusGroup;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;

public abstract class EntityRenderersEvent extends Event {
    /** Fired on the mod bus, on the client only. */
    public static final class RegisterRenderers extends EntityRenderersEvent {
        public static EventBus<RegisterRenderers> getBus(BusGroup modBusGroup) {
            return EventBus.create(modBusGroup, RegisterRenderers.class);
        }

        public <T extends BlockEntity, S extends BlockEntityRenderState> void registerBlockEntityRenderer(
                BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> provider) {
            BlockEntityRenderers.register(type, provider);
        }
    }
}
