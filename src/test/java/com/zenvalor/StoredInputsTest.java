/*
 * Checks that the mod's anvil menu keeps its two inputs in the anvil's block entity rather than in
 * the menu. The inputs outlast closing the menu, are followed live by a second menu on the same
 * anvil, and survive save, load and the client update packet. They also drop when the anvil is
 * destroyed and stay put while the block changes damage stage. Each test builds its own level
 * through GameTestBase's helpers.
 */
package com.zenvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvalor.world.inventory.ZenvaLorMenu;
import com.zenvalor.world.level.block.entity.ZenvaLorBlockEntity;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueInput;

import org.junit.jupiter.api.Test;

class StoredInputsTest extends GameTestBase {
    /**
     * Gives an iron sword with the given damage; the other test classes import this helper
     * statically.
     */
    static ItemStack sword(int damage) {
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.setDamageValue(damage);
        return sword;
    }

    @Test
    void inputsStayInTheAnvilForTheNextPlayer() {
        Level level = levelWithAnvil(Blocks.ANVIL);
        ServerPlayer first = player(level, 0);
        AnvilMenu menu = use(first);
        assertInstanceOf(ZenvaLorMenu.class, menu);
        menu.getSlot(0).set(sword(100));
        menu.getSlot(1).set(new ItemStack(Items.IRON_INGOT, 2));
        // The next player's menu must still see the same sword and both ingots, so closing leaves
        // the inputs in the anvil rather than handing them back.
        first.closeContainer();

        AnvilMenu next = use(player(level, 0));
        assertEquals(100, next.getSlot(0).getItem().getDamageValue());
        assertEquals(2, next.getSlot(1).getItem().getCount());
        assertEquals(0, next.getSlot(2).getItem().getDamageValue());
    }

    @Test
    void aSecondMenuOnTheSameAnvilFollowsTheFirst() {
        Level level = levelWithAnvil(Blocks.ANVIL);
        AnvilMenu first = use(player(level, 0));
        AnvilMenu second = use(player(level, 0));
        first.getSlot(0).set(sword(100));
        first.getSlot(1).set(new ItemStack(Items.IRON_INGOT));
        // The second menu's result slot shows a repair for inputs set through the first menu.
        assertEquals(37, second.getSlot(2).getItem().getDamageValue());
        first.getSlot(1).remove(1);
        // Taking the ingot away through the first menu also clears the second menu's result.
        assertTrue(second.getSlot(2).getItem().isEmpty());
    }

    @Test
    void savedLoadedAndSentToClientsWithTheLastResult() {
        Level level = levelWithAnvil(Blocks.ANVIL);
        ServerPlayer player = player(level, 30);
        AnvilMenu menu = use(player);
        menu.getSlot(0).set(sword(100));
        menu.getSlot(1).set(new ItemStack(Items.IRON_INGOT, 5));
        menu.clicked(2, player);
        ZenvaLorBlockEntity anvil = (ZenvaLorBlockEntity) level.getBlockEntity(ANVIL);
        // Two of the five ingots were used up, matching the last cost of 2 checked after loading.
        assertEquals(3, anvil.getItem(1).getCount());

        CompoundTag saved = anvil.saveWithoutMetadata(RegistryAccess.EMPTY);
        ZenvaLorBlockEntity loaded = new ZenvaLorBlockEntity(ANVIL, anvil.getBlockState());
        // A fresh block entity loaded from the saved tag must match the inputs, the taken result,
        // its cost and the game time at which it was recorded.
        loaded.loadWithComponents(TagValueInput.create(ProblemReporter.DISCARDING, RegistryAccess.EMPTY, saved));
        assertTrue(ItemStack.matches(anvil.getItem(1), loaded.getItem(1)));
        assertTrue(ItemStack.matches(player.containerMenu.getCarried(), loaded.getLastResult()));
        assertEquals(2, loaded.getLastCost());
        assertEquals(anvil.getLastResultSetGameTime(), loaded.getLastResultSetGameTime());

        // A client level receives the update packet's tag, which must carry both the inputs and
        // the last result.
        Level client = new Level(true);
        client.setBlock(ANVIL, Blocks.ANVIL.defaultBlockState(), Block.UPDATE_ALL);
        ZenvaLorBlockEntity clientAnvil = (ZenvaLorBlockEntity) client.getBlockEntity(ANVIL);
        CompoundTag sent = ((ClientboundBlockEntityDataPacket) anvil.getUpdatePacket()).getTag();
        clientAnvil.loadWithComponents(TagValueInput.create(ProblemReporter.DISCARDING, RegistryAccess.EMPTY, sent));
        assertTrue(ItemStack.matches(anvil.getItem(1), clientAnvil.getItem(1)));
        assertTrue(ItemStack.matches(anvil.getLastResult(), clientAnvil.getLastResult()));

        // Out-of-range saved values come back clamped.
        saved.put("LastCost", new IntTag(-5));
        loaded.loadWithComponents(TagValueInput.create(ProblemReporter.DISCARDING, RegistryAccess.EMPTY, saved));
        assertEquals(0, loaded.getLastCost());
    }

    @Test
    void breakingTheAnvilDropsTheInputsAndClosesOpenMenus() {
        Level level = levelWithAnvil(Blocks.ANVIL);
        ServerPlayer player = player(level, 0);
        AnvilMenu menu = use(player);
        menu.getSlot(0).set(sword(100));
        menu.getSlot(1).set(new ItemStack(Items.DIAMOND));
        menu.setCarried(new ItemStack(Items.STONE));

        // Destroying the anvil closes the open menu and puts the carried stone in the first
        // inventory slot. It drops the anvil item first, then both inputs, in that order.
        level.destroyBlock(ANVIL, true);
        assertNull(player.containerMenu);
        assertEquals("Stone", player.getInventory().items.get(0).getItem().toString());
        assertEquals("[1 Anvil, 1 Iron Sword [damage=100], 1 Diamond]", level.entities.toString());
    }

    @Test
    void theBlockEntityAndItsInputsSurviveDamageStages() {
        Level level = levelWithAnvil(Blocks.ANVIL);
        ZenvaLorBlockEntity anvil = (ZenvaLorBlockEntity) level.getBlockEntity(ANVIL);
        anvil.setItem(0, sword(5));
        // Each AnvilBlock.damage call moves the anvil one stage, so two calls take a plain anvil
        // to a damaged one.
        level.setBlock(ANVIL, AnvilBlock.damage(level.getBlockState(ANVIL)), Block.UPDATE_CLIENTS);
        level.setBlock(ANVIL, AnvilBlock.damage(level.getBlockState(ANVIL)), Block.UPDATE_CLIENTS);
        assertTrue(level.getBlockState(ANVIL).is(Blocks.DAMAGED_ANVIL));
        // The same block entity object, still holding its sword, stays in place across both block
        // state changes.
        assertSame(anvil, level.getBlockEntity(ANVIL));
        assertEquals(5, anvil.getItem(0).getDamageValue());
    }
}
