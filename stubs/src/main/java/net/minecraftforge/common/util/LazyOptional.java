// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

import org.jspecify.annotations.Nullable;

/** A value made on first use, until invalidated. */
public final class LazyOptional<T> {
    private @Nullable Supplier<? extends T> supplier;
    private @Nullable T value;

    private LazyOptional(@Nullable Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<? extends T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return new LazyOptional<>(null);
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return supplier != null;
    }

    public Optional<T> resolve() {
        if (supplier == null) {
            return Optional.empty();
        }
        // Nothing guards this lazy fill, so two threads may each run the supplier; Forge makes the
        // value under a lock so that it is made once.
        if (value == null) {
            value = supplier.get();
        }
        return Optional.of(value);
    }

    public void invalidate() {
        supplier = null;
        value = null;
    }
}
