// Stand-in for the game's class of this name (see README).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;

import org.jspecify.annotations.Nullable;

public class AnvilScreen extends ItemCombinerScreen<AnvilMenu> {
    public final EditBox name = new EditBox();
    private final Player player;

    public AnvilScreen(AnvilMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, Identifier.withDefaultNamespace("textures/gui/container/anvil.png"));
        this.player = inventory.player;
    }

    @Override
    protected void subInit() {
        name.setMaxLength(50);
    }

    /** A cost of 40 or more reads Too Expensive outside creative; otherwise a result shows its cost. */
    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int cost = menu.getCost();
        @Nullable Component text = null;
        int color = 0xFF80FF20;
        if (cost >= 40 && !player.hasInfiniteMaterials()) {
            text = Component.translatable("container.repair.expensive");
            color = 0xFFFF6060;
        } else if (cost > 0 && menu.getSlot(menu.getResultSlot()).hasItem()) {
            // The cost always stays green here, whereas the game's screen draws it red when the
            // player cannot pick up the result.
            text = Component.translatable("container.repair.cost", cost);
        }
        if (text != null) {
            int x = imageWidth - 8 - font.width(text) - 2;
            graphics.fill(x - 2, 67, imageWidth - 8, 79, 0x4F000000);
            graphics.text(font, text, x, 69, color);
        }
    }
}
