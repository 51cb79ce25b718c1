// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.eventbus.api;

import java.util.HashMap;
import java.util.Map;

/** A mod's own buses, one per event type. */
public final class BusGroup {
    private final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

    @SuppressWarnings("unchecked")
    <T> EventBus<T> bus(Class<T> type) {
        return (EventBus<T>) buses.computeIfAbsent(type, ignored -> new EventBus<>());
    }
}
