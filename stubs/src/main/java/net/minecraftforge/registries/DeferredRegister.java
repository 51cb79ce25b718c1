// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraftforge.eventbus.api.BusGroup;

/** Entries made and registered when the mod bus fires its registry's RegisterEvent. */
public final class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modId;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <B> DeferredRegister<B> create(Registry<B> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(Identifier.fromNamespaceAndPath(modId, name));
        // Keys are compared by identity and nothing is checked, so a name given twice makes two
        // entries and a call after the event adds one that is never registered; Forge throws in
        // both cases.
        entries.put(object, supplier);
        return object;
    }

    @SuppressWarnings("unchecked")
    public void register(BusGroup modBusGroup) {
        RegisterEvent.getBus(modBusGroup).addListener(event -> {
            if (event.getRegistry() == registry) {
                entries.forEach((object, supplier) ->
                    ((RegistryObject<T>) object).set(registry.register(object.getId(), supplier.get())));
            }
        });
    }
}
