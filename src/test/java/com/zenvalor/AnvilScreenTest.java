/*
 * Renders the client anvil screen over a real anvil menu and checks the name field's length and
 * the cost label it draws. The screen draws into GuiGraphicsExtractor, whose texts list records
 * every string drawn, so the tests compare the exact labels.
 */
package com.zenvalor;

import static com.zenvalor.StoredInputsTest.sword;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zenvalor.config.ServerConfig;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class AnvilScreenTest extends GameTestBase {
    /** The labels drawn for a sword with the given prior work repaired by three ingots. */
    private static List<String> labels(int priorWork) {
        // The player has no levels, yet the label text still shows the cost.
        ServerPlayer player = player(levelWithAnvil(Blocks.ANVIL), 0);
        AnvilMenu menu = use(player);
        ItemStack worked = sword(200);
        worked.set(DataComponents.REPAIR_COST, priorWork);
        menu.getSlot(0).set(worked);
        menu.getSlot(1).set(new ItemStack(Items.IRON_INGOT, 3));
        AnvilScreen screen = new AnvilScreen(menu, player.getInventory(), menu.getSlot(0).getItem().getHoverName());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.render(graphics, 0, 0);
        return graphics.texts.stream().map(GuiGraphicsExtractor.Text::text).toList();
    }

    @Test
    void theNameBoxTakes256Characters() {
        ServerPlayer player = player(levelWithAnvil(Blocks.ANVIL), 0);
        AnvilMenu menu = use(player);
        AnvilScreen screen = new AnvilScreen(menu, player.getInventory(), menu.getSlot(0).getItem().getHoverName());
        screen.init();
        // Of 300 characters entered, 256 stay.
        screen.name.setValue("a".repeat(300));
        assertEquals(256, screen.name.getValue().length());
    }

    @Test
    void aPresentResultShowsItsCostHoweverHigh() {
        // Prior work 50 with three ingots costs 53. The label shows that cost while the maximum is
        // 100, and with a maximum of 40 the same inputs show Too Expensive.
        ServerConfig.MAXIMUM_ANVIL_COST.set(100);
        assertEquals(List.of("Enchantment Cost: 53"), labels(50));
        ServerConfig.MAXIMUM_ANVIL_COST.set(40);
        assertEquals(List.of("Too Expensive!"), labels(50));
    }

    @Test
    void aFreeResultShowsACostOfZero() {
        // With XP cost disabled, the result is labelled with a cost of 0 rather than having no
        // label.
        ServerConfig.DISABLE_XP_COST.set(true);
        assertEquals(List.of("Enchantment Cost: 0"), labels(0));
    }
}
