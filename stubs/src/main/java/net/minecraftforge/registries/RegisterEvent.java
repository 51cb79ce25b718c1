// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.BusGroup;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;

/** Fired on the mod bus once per registry. */
public final class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public static EventBus<RegisterEvent> getBus(BusGroup modBusGroup) {
        return EventBus.create(modBusGroup, RegisterEvent.class);
    }

    public Registry<?> getRegistry() {
        return registry;
    }
}
