// Stand-in for the game's class of this name (see README).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ItemCombinerMenu;

public abstract class ItemCombinerScreen<T extends ItemCombinerMenu> {
    protected final T menu;
    protected final Font font = new Font();
    protected final int imageWidth = 176;

    /**
     * Only the menu is kept here; the game's screen also stores the title and the texture.
     */
    protected ItemCombinerScreen(T menu, Inventory inventory, Component title, Identifier menuResource) {
        this.menu = menu;
    }

    public void init() {
        subInit();
    }

    protected void subInit() {
    }

    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        extractLabels(graphics, mouseX, mouseY);
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    }
}
