/*
 * Adds a setter that points a Slot at another Container. @Mutable permits the assignment even if
 * the field is final.
 */
package com.zenvalor.mixin.accessor;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = Slot.class, remap = false)
public interface SlotAccessor {
    @Mutable
    @Accessor(value = "container", remap = false)
    void zenvalor$setContainer(Container container);
}
