/*
 * Gives a setter for AnvilMenu's itemName field. @Mutable lets Mixin assign it even if the target
 * field is final.
 */
package com.zenvalor.mixin.accessor;

import net.minecraft.world.inventory.AnvilMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = AnvilMenu.class, remap = false)
public interface AnvilMenuAccessor {
    @Mutable
    @Accessor(value = "itemName", remap = false)
    void zenvalor$setItemNameField(String itemName);
}
