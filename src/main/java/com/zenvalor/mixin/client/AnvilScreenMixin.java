/*
 * Adjusts the client anvil screen in three ways. The rename box accepts up to 256 characters, the
 * 40-level limit on the cost label is lifted whenever a result item exists, and a zero-cost label
 * is drawn for results that cost nothing.
 */
package com.zenvalor.mixin.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.gui.screens.inventory.ItemCombinerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Raises the rename length limit, removes the vanilla Too Expensive label cap for valid results
 * and shows a cost label for free operations.
 */
@Mixin(value = AnvilScreen.class, remap = false)
public abstract class AnvilScreenMixin extends ItemCombinerScreen<AnvilMenu> {
    protected AnvilScreenMixin(
            AnvilMenu menu,
            Inventory inventory,
            Component title,
            Identifier menuResource
    ) {
        super(menu, inventory, title, menuResource);
    }

    /**
     * require = 0 keeps the game loading if the constant 50 is absent from subInit. The vanilla
     * value is ignored.
     */
    @ModifyConstant(method = "subInit()V", constant = @Constant(intValue = 50), require = 0, expect = 1, remap = false)
    private int zenvalor$allowConfiguredLongNames(int vanillaLength) {
        return 256;
    }

    @ModifyConstant(
            method = "extractLabels(Lnet/minecraft/client/gui/GuiGraphicsExtractor;II)V",
            constant = @Constant(intValue = 40),
            remap = false
    )
    private int zenvalor$removeTooExpensiveLabel(int vanillaLimit) {
        // Example: a cost of 45 with an item in the result slot compares against Integer.MAX_VALUE
        // and so stays under the limit. With an empty result slot the vanilla 40 still applies.
        return menu.getSlot(menu.getResultSlot()).hasItem() ? Integer.MAX_VALUE : vanillaLimit;
    }

    @Inject(
            method = "extractLabels(Lnet/minecraft/client/gui/GuiGraphicsExtractor;II)V",
            at = @At("TAIL"),
            remap = false
    )
    private void zenvalor$renderZeroCost(
            GuiGraphicsExtractor graphics,
            int mouseX,
            int mouseY,
            CallbackInfo callback
    ) {
        // Only a zero cost with an item in the result slot gets this label.
        if (menu.getCost() != 0
                || !menu.getSlot(menu.getResultSlot()).hasItem()) {
            return;
        }

        Component costText = Component.translatable("container.repair.cost", 0);
        // The label is right-aligned 8 px inside the image edge, with 2 px of padding. For text 50
        // px wide and an imageWidth of 176, textX is 116 and the backing fill spans 114 to 168.
        int textX = imageWidth - 8 - font.width(costText) - 2;
        graphics.fill(textX - 2, 67, imageWidth - 8, 79, 0x4F000000);
        graphics.text(font, costText, textX, 69, 0xFF80FF20);
    }
}
