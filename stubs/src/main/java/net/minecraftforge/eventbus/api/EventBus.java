// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.eventbus.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventBus<T> {
    private final List<Consumer<T>> listeners = new CopyOnWriteArrayList<>();

    EventBus() {
    }

    public static <T> EventBus<T> create(Class<T> type) {
        return new EventBus<>();
    }

    public static <T> EventBus<T> create(BusGroup group, Class<T> type) {
        return group.bus(type);
    }

    public Consumer<T> addListener(Consumer<T> listener) {
        listeners.add(listener);
        return listener;
    }

    public void removeListener(Consumer<T> listener) {
        listeners.remove(listener);
    }

    /** Calls the listeners in order until one cancels; returns whether the event was cancelled. */
    public boolean post(T event) {
        for (Consumer<T> listener : listeners) {
            listener.accept(event);
            if (event instanceof Event cancellable && cancellable.isCanceled()) {
                return true;
            }
        }
        return false;
    }
}
