/*
 * Runs after vanilla enchantment selection returns and, when natural levels are enabled, rebuilds
 * the returned list. Each chosen enchantment keeps its identity but takes a level from
 * NaturalEnchantmentLevels.roll, drawn from the same RandomSource the selection used.
 */
package com.zenvalor.mixin;

import com.zenvalor.util.NaturalEnchantmentLevels;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the levels chosen by vanilla enchantment selection with naturally rolled levels.
 */
@Mixin(value = EnchantmentHelper.class, remap = false)
public abstract class EnchantmentHelperMixin {
    @Inject(
            method = "selectEnchantment(Lnet/minecraft/util/RandomSource;Lnet/minecraft/world/item/ItemStack;ILjava/util/stream/Stream;)Ljava/util/List;",
            at = @At("RETURN"),
            cancellable = true,
            remap = false
    )
    private static void zenvalor$overrideNaturalLevels(
            RandomSource random,
            ItemStack stack,
            int enchantmentPower,
            Stream<Holder<Enchantment>> possibleEnchantments,
            CallbackInfoReturnable<List<EnchantmentInstance>> callback
    ) {
        // An empty selection is left as it is, so no extra random draws happen when nothing was
        // chosen.
        if (!NaturalEnchantmentLevels.enabled() || callback.getReturnValue().isEmpty()) {
            return;
        }

        List<EnchantmentInstance> remapped = new ArrayList<>(callback.getReturnValue().size());
        for (EnchantmentInstance instance : callback.getReturnValue()) {
            // This makes one roll per entry, in list order. For three entries the random source
            // advances through three rolls and the list size stays three.
            remapped.add(new EnchantmentInstance(instance.enchantment(), NaturalEnchantmentLevels.roll(random)));
        }
        callback.setReturnValue(remapped);
    }
}
