/*
 * Exposes ItemCombinerMenu's player for reading and its inputSlots for replacement. @Mutable on
 * the setter lets Mixin assign inputSlots even if the target field is final.
 */
package com.zenvalor.mixin.accessor;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ItemCombinerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ItemCombinerMenu.class, remap = false)
public interface ItemCombinerMenuAccessor {
    @Mutable
    @Accessor(value = "inputSlots", remap = false)
    void zenvalor$setInputSlots(Container inputSlots);

    @Accessor(value = "player", remap = false)
    Player zenvalor$getPlayer();
}
