/*
 * Checks what the anvil's output slot holds and what the menu charges under the server config
 * switches. It covers repair with materials, combining two items, stacking book levels, the
 * compatibility gates, renaming, the cost policy and listeners on AnvilUpdateEvent. Each test
 * opens a real anvil menu with a right click, puts stacks in the two input slots and reads slot 2
 * and getCost(). Config values set partway through a test stay in force for its later assertions,
 * so the order of the set calls inside a test matters. GameTestBase puts every value back to its
 * default after each test.
 */
package com.zenvalor;

import static com.zenvalor.StoredInputsTest.sword;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvalor.config.ServerConfig;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.AnvilUpdateEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AnvilResultTest extends GameTestBase {
    private ServerPlayer player;
    private AnvilMenu menu;

    /**
     * A fresh level, player and menu are made for each test, so no input from one test stays in
     * the anvil for the next.
     */
    @BeforeEach
    void open() {
        player = player(levelWithAnvil(Blocks.ANVIL), 100);
        menu = use(player);
    }

    /**
     * Sets the material before the item, then reads the output slot, which by then reflects both
     * inputs. An empty stack means the anvil offers nothing for that pair.
     */
    private ItemStack result(ItemStack left, ItemStack right) {
        menu.getSlot(1).set(right);
        menu.getSlot(0).set(left);
        return menu.getSlot(2).getItem();
    }

    /**
     * Reads the stack's current enchantments and sets the one given to the level, replacing any
     * level it already had. It writes them back and returns the same stack, so calls can be nested
     * inside result(); AutomationTest uses it too.
     */
    static ItemStack enchant(ItemStack stack, Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(stack));
        enchantments.set(enchantment, level);
        EnchantmentHelper.setEnchantments(stack, enchantments.toImmutable());
        return stack;
    }

    private static ItemStack book(Holder<Enchantment> enchantment, int level) {
        return enchant(new ItemStack(Items.ENCHANTED_BOOK), enchantment, level);
    }

    private static int level(ItemStack stack, Holder<Enchantment> enchantment) {
        return EnchantmentHelper.getEnchantmentsForCrafting(stack).getLevel(enchantment);
    }

    @Test
    void repairsWithMaterialsByTheConfiguredShare() {
        // Under the default share, three ingots take damage 200 down to 11, which is 63 each;
        // AutomationTest sees the same rate, where one ingot gives 137. The result carries a
        // repair cost of 1.
        ItemStack repaired = result(sword(200), new ItemStack(Items.IRON_INGOT, 3));
        assertEquals(11, repaired.getDamageValue());
        assertEquals(3, menu.getCost());
        assertEquals(1, repaired.get(DataComponents.REPAIR_COST));

        // At 50%, one ingot repairs half of the iron sword's 250 durability, which is 125, so
        // damage 200 becomes 75.
        ServerConfig.REPAIR_PERCENT_PER_MATERIAL.set(50);
        assertEquals(75, result(sword(200), new ItemStack(Items.IRON_INGOT)).getDamageValue());
        // Full repair from one material leaves damage 0 even with three ingots offered, and the
        // cost drops to 1.
        ServerConfig.SINGLE_MATERIAL_FULL_REPAIR.set(true);
        assertEquals(0, result(sword(200), new ItemStack(Items.IRON_INGOT, 3)).getDamageValue());
        assertEquals(1, menu.getCost());

        // A diamond does not repair an iron sword until it is set as the universal material, and
        // the spaces around the configured id are accepted. An undamaged sword gives no result at
        // all.
        assertTrue(result(sword(200), new ItemStack(Items.DIAMOND)).isEmpty());
        ServerConfig.UNIVERSAL_REPAIR_MATERIAL.set(" minecraft:diamond ");
        assertEquals(0, result(sword(200), new ItemStack(Items.DIAMOND)).getDamageValue());
        assertTrue(result(sword(0), new ItemStack(Items.IRON_INGOT)).isEmpty());
    }

    @Test
    void combinesTwoDamagedItemsAndTheirEnchantments() {
        // Vanilla combining adds the remaining durability of both swords, 50 and 100, plus a 12%
        // bonus of 30, for 180, so the damage is 70; two Sharpness II become III.
        ItemStack combined = result(enchant(sword(200), Enchantments.SHARPNESS, 2), enchant(sword(150), Enchantments.SHARPNESS, 2));
        assertEquals(70, combined.getDamageValue());
        assertEquals(3, level(combined, Enchantments.SHARPNESS));
        assertEquals(5, menu.getCost());
        // An iron pickaxe is no repair partner for a sword, so nothing is offered.
        assertTrue(result(sword(200), new ItemStack(Items.IRON_PICKAXE)).isEmpty());
    }

    @Test
    void stacksBookLevelsVanillaOrAdditiveUnderTheCap() {
        assertEquals(2, level(result(book(Enchantments.SHARPNESS, 1), book(Enchantments.SHARPNESS, 1)), Enchantments.SHARPNESS));
        assertEquals(4, level(result(enchant(sword(0), Enchantments.SHARPNESS, 3), book(Enchantments.SHARPNESS, 3)), Enchantments.SHARPNESS));
        assertEquals(4, menu.getCost());
        // Additive stacking gives 3 + 3 = 6, which is held to Sharpness's cap of 5 until
        // overleveled enchantments are allowed. With both stacking modes off, the higher level, 3,
        // is kept.
        ServerConfig.ALLOW_LEVEL_STACKING.set(true);
        assertEquals(5, level(result(enchant(sword(0), Enchantments.SHARPNESS, 3), book(Enchantments.SHARPNESS, 3)), Enchantments.SHARPNESS));
        ServerConfig.ALLOW_OVERLEVELED_ENCHANTMENTS.set(true);
        assertEquals(6, level(result(enchant(sword(0), Enchantments.SHARPNESS, 3), book(Enchantments.SHARPNESS, 3)), Enchantments.SHARPNESS));
        ServerConfig.ALLOW_LEVEL_STACKING.set(false);
        ServerConfig.ALLOW_VANILLA_LEVEL_STACKING.set(false);
        assertEquals(3, level(result(enchant(sword(0), Enchantments.SHARPNESS, 3), book(Enchantments.SHARPNESS, 3)), Enchantments.SHARPNESS));
    }

    @Test
    void rejectsIncompatibleUnsupportedAndTreasureEnchantmentsUnlessAllowed() {
        // Sharpness and Smite exclude each other. Once incompatible enchantments are allowed, a
        // product of 1 shows that both are present at level 1.
        assertTrue(result(enchant(sword(0), Enchantments.SHARPNESS, 1), book(Enchantments.SMITE, 1)).isEmpty());
        ServerConfig.ALLOW_INCOMPATIBLE_ENCHANTMENTS.set(true);
        ItemStack both = result(enchant(sword(0), Enchantments.SHARPNESS, 1), book(Enchantments.SMITE, 1));
        assertEquals(1, level(both, Enchantments.SMITE) * level(both, Enchantments.SHARPNESS));

        // Sharpness does not go on a pickaxe unless the player is in creative (instabuild) or the
        // any-item switch is on. Creative mode is turned off again before the switch is tried, so
        // each case is shown on its own.
        assertTrue(result(new ItemStack(Items.IRON_PICKAXE), book(Enchantments.SHARPNESS, 1)).isEmpty());
        player.getAbilities().instabuild = true;
        assertEquals(1, level(result(new ItemStack(Items.IRON_PICKAXE), book(Enchantments.SHARPNESS, 1)), Enchantments.SHARPNESS));
        player.getAbilities().instabuild = false;
        ServerConfig.ALLOW_ANY_ENCHANT_ON_ANY_ITEM.set(true);
        assertEquals(1, level(result(new ItemStack(Items.IRON_PICKAXE), book(Enchantments.SHARPNESS, 1)), Enchantments.SHARPNESS));
        ServerConfig.ALLOW_ANY_ENCHANT_ON_ANY_ITEM.set(false);

        // Mending on a plain diamond is refused until treasure combining is allowed, while
        // Sharpness on a diamond stays refused even then.
        assertTrue(result(new ItemStack(Items.DIAMOND), book(Enchantments.MENDING, 1)).isEmpty());
        ServerConfig.ALLOW_TREASURE_ENCHANTMENT_COMBINING.set(true);
        assertEquals(1, level(result(new ItemStack(Items.DIAMOND), book(Enchantments.MENDING, 1)), Enchantments.MENDING));
        assertTrue(result(new ItemStack(Items.DIAMOND), book(Enchantments.SHARPNESS, 1)).isEmpty());
    }

    @Test
    void renamesForTheRenameCostOrFreeWithCodesAndTheServerLengthLimit() {
        // A rename alone costs one level. Free renaming charges nothing and adds no repair cost to
        // the result.
        menu.setItemName("Blade");
        assertEquals("Blade", result(sword(0), ItemStack.EMPTY).getHoverName().getString());
        assertEquals(1, menu.getCost());
        ServerConfig.FREE_RENAMING.set(true);
        ItemStack free = result(sword(0), ItemStack.EMPTY);
        assertEquals(0, menu.getCost());
        assertEquals(0, free.getOrDefault(DataComponents.REPAIR_COST, 0));

        // Here the output slot is read without setting the inputs again, so it already reflects
        // the new name. The & code stays literal text until formatted names are allowed; then &a
        // becomes green styling on a sibling component and drops out of the plain string.
        menu.setItemName("&aGreen");
        assertEquals("&aGreen", menu.getSlot(2).getItem().getHoverName().getString());
        ServerConfig.ALLOW_FORMATTED_NAMES.set(true);
        ItemStack green = result(sword(0), ItemStack.EMPTY);
        assertEquals("Green", green.getHoverName().getString());
        assertEquals(ChatFormatting.GREEN, green.getHoverName().getSiblings().get(0).getStyle().color());

        // A six-character name is over the limit of 5, so setItemName returns false and the output
        // keeps the last accepted name.
        ServerConfig.MAX_ITEM_NAME_LENGTH.set(5);
        assertFalse(menu.setItemName("Longer"));
        assertEquals("Green", menu.getSlot(2).getItem().getHoverName().getString());
    }

    @Test
    void appliesTheCostPolicy() {
        // Every step below reuses this sword with prior work 4 and three ingots, changing one
        // setting at a time.
        ItemStack worked = sword(200);
        worked.set(DataComponents.REPAIR_COST, 4);
        // Doubling the prior-work multiplier gives the result a repair cost of 14 and a level cost
        // of 11. Halving the XP multiplier then brings 11 down to 6.
        ServerConfig.PRIOR_WORK_PENALTY_MULTIPLIER.set(2.0D);
        assertEquals(14, result(worked, new ItemStack(Items.IRON_INGOT, 3)).get(DataComponents.REPAIR_COST));
        assertEquals(11, menu.getCost());
        ServerConfig.ANVIL_XP_COST_MULTIPLIER.set(0.5D);
        result(worked, new ItemStack(Items.IRON_INGOT, 3));
        assertEquals(6, menu.getCost());
        // With the penalty disabled, the result has a repair cost of 0 and costs 2 levels.
        ServerConfig.DISABLE_PRIOR_WORK_PENALTY.set(true);
        assertEquals(0, result(worked, new ItemStack(Items.IRON_INGOT, 3)).get(DataComponents.REPAIR_COST));
        assertEquals(2, menu.getCost());

        // At ten times the XP cost the menu reports 41 and offers nothing. With the maximum
        // lowered to 20 it reports 40. The result appears, charged at the cap of 20, only once
        // REMOVE_TOO_EXPENSIVE is on, and disabling XP cost makes it free.
        ServerConfig.DISABLE_PRIOR_WORK_PENALTY.set(false);
        ServerConfig.ANVIL_XP_COST_MULTIPLIER.set(10.0D);
        assertTrue(result(worked, new ItemStack(Items.IRON_INGOT, 3)).isEmpty());
        assertEquals(41, menu.getCost());
        ServerConfig.MAXIMUM_ANVIL_COST.set(20);
        result(worked, new ItemStack(Items.IRON_INGOT, 3));
        assertEquals(40, menu.getCost());
        ServerConfig.REMOVE_TOO_EXPENSIVE.set(true);
        assertFalse(result(worked, new ItemStack(Items.IRON_INGOT, 3)).isEmpty());
        assertEquals(20, menu.getCost());
        ServerConfig.DISABLE_XP_COST.set(true);
        assertFalse(result(worked, new ItemStack(Items.IRON_INGOT, 3)).isEmpty());
        assertEquals(0, menu.getCost());
    }

    @Test
    void anvilUpdateListenersGiveTheOutputOrCancel() {
        // The listener sets an output and a cost when the material is a diamond, and cancels every
        // other update. The menu takes the output and cost that were set, and a cancelled update
        // leaves no result and a cost of 0, even for an ingot repair that would otherwise be
        // valid.
        Consumer<AnvilUpdateEvent> listener = AnvilUpdateEvent.BUS.addListener(event -> {
            if (event.getRight().is(Items.DIAMOND)) {
                event.setOutput(new ItemStack(Items.STONE));
                event.setCost(7);
            } else {
                event.setCanceled(true);
            }
        });
        // The finally removes the listener from the shared bus, so it cannot change results in
        // later tests.
        try {
            assertTrue(result(sword(0), new ItemStack(Items.DIAMOND)).is(Items.STONE));
            assertEquals(7, menu.getCost());
            assertTrue(result(sword(200), new ItemStack(Items.IRON_INGOT)).isEmpty());
            assertEquals(0, menu.getCost());
        } finally {
            AnvilUpdateEvent.BUS.removeListener(listener);
        }
    }
}
