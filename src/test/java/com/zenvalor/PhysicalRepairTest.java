/*
 * Checks sneak-clicking an anvil with the configured repair item, which moves it up a stage toward
 * an undamaged anvil instead of opening its menu. Each test turns on REPAIR_ANVIL_WITH_IRON_INGOTS
 * first, because GameTestBase resets it after every test. A repair click returns SUCCESS, keeps
 * the anvil's facing and plays a sound. It uses up repair items unless consumption is off or the
 * player is in creative. Any other click falls through to the normal use, which opens
 * ZenvaLorMenu.
 */
package com.zenvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvalor.config.ServerConfig;
import com.zenvalor.world.inventory.ZenvaLorMenu;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PhysicalRepairTest extends GameTestBase {
    private Level level;
    private ServerPlayer player;
    private ItemStack held;

    @BeforeEach
    void enable() {
        ServerConfig.REPAIR_ANVIL_WITH_IRON_INGOTS.set(true);
    }

    /** The player right-clicks the block at ANVIL, facing east, holding two of the item. */
    private InteractionResult click(Block block, boolean sneaking, ItemStack item) {
        // levelWithAnvil(STONE) puts stone both under and at ANVIL. The block at ANVIL is then
        // swapped for the one under test, facing east, so a repair can be checked for keeping that
        // facing.
        level = levelWithAnvil(Blocks.STONE);
        level.setBlock(ANVIL, block.defaultBlockState().setValue(AnvilBlock.FACING, Direction.EAST), Block.UPDATE_ALL);
        player = player(level, 0);
        // held is the stack put in the hand, and the tests read its count after the click.
        held = item.copyWithCount(2);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.setShiftKeyDown(sneaking);
        return player.gameMode.useItemOn(level, InteractionHand.MAIN_HAND, ANVIL);
    }

    private void assertRepairedTo(Block block) {
        assertTrue(level.getBlockState(ANVIL).is(block));
        assertEquals(Direction.EAST, level.getBlockState(ANVIL).getValue(AnvilBlock.FACING));
    }

    @Test
    void sneakClickingWithTheRepairItemMendsTheAnvilAStage() {
        assertEquals(InteractionResult.SUCCESS, click(Blocks.DAMAGED_ANVIL, true, new ItemStack(Items.IRON_INGOT)));
        assertRepairedTo(Blocks.CHIPPED_ANVIL);
        // One of the two ingots is used, no menu opens, and one sound plays.
        assertEquals(1, held.getCount());
        assertNull(player.containerMenu);
        assertEquals(1, level.sounds.size());
    }

    @Test
    void stagesFullRepairAndFreeUse() {
        // A chipped anvil becomes undamaged with one ingot, and two stages per item take a damaged
        // anvil straight to undamaged.
        click(Blocks.CHIPPED_ANVIL, true, new ItemStack(Items.IRON_INGOT));
        assertRepairedTo(Blocks.ANVIL);
        ServerConfig.ANVIL_REPAIR_STAGES_PER_ITEM.set(2);
        click(Blocks.DAMAGED_ANVIL, true, new ItemStack(Items.IRON_INGOT));
        assertRepairedTo(Blocks.ANVIL);
        ServerConfig.ANVIL_REPAIR_STAGES_PER_ITEM.set(1);
        // With full repair from one item and consumption off, a diamond set as the repair item
        // fixes a damaged anvil, and both diamonds remain.
        ServerConfig.FULL_REPAIR_WITH_ONE_REPAIR_ITEM.set(true);
        ServerConfig.CONSUME_REPAIR_MATERIALS.set(false);
        ServerConfig.ANVIL_REPAIR_ITEM.set("minecraft:diamond");
        click(Blocks.DAMAGED_ANVIL, true, new ItemStack(Items.DIAMOND));
        assertRepairedTo(Blocks.ANVIL);
        assertEquals(2, held.getCount());

        // With consumption back on, a creative player still keeps the single diamond, and the
        // sword stored in the anvil survives the block changing state.
        ServerConfig.CONSUME_REPAIR_MATERIALS.set(true);
        level = levelWithAnvil(Blocks.STONE);
        level.setBlock(ANVIL, Blocks.DAMAGED_ANVIL.defaultBlockState(), Block.UPDATE_ALL);
        ((Container) level.getBlockEntity(ANVIL)).setItem(0, new ItemStack(Items.IRON_SWORD));
        player = player(level, 0);
        player.getAbilities().instabuild = true;
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND));
        player.gameMode.useItemOn(level, InteractionHand.MAIN_HAND, ANVIL);
        assertTrue(level.getBlockState(ANVIL).is(Blocks.ANVIL));
        assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertTrue(((Container) level.getBlockEntity(ANVIL)).getItem(0).is(Items.IRON_SWORD));
    }

    @Test
    void anyOtherClickIsTheNormalUse() {
        // The menu opens and the anvil stays damaged when the player isn't sneaking, holds
        // something other than the repair item, clicks an undamaged anvil, or has the feature off.
        // Stone returns PASS, and with the feature off both ingots stay in the hand.
        click(Blocks.DAMAGED_ANVIL, false, new ItemStack(Items.IRON_INGOT));
        assertInstanceOf(ZenvaLorMenu.class, player.containerMenu);
        assertRepairedTo(Blocks.DAMAGED_ANVIL);
        click(Blocks.DAMAGED_ANVIL, true, new ItemStack(Items.DIAMOND));
        assertInstanceOf(ZenvaLorMenu.class, player.containerMenu);
        click(Blocks.ANVIL, true, new ItemStack(Items.IRON_INGOT));
        assertInstanceOf(ZenvaLorMenu.class, player.containerMenu);
        assertEquals(InteractionResult.PASS, click(Blocks.STONE, true, new ItemStack(Items.IRON_INGOT)));
        ServerConfig.REPAIR_ANVIL_WITH_IRON_INGOTS.set(false);
        click(Blocks.DAMAGED_ANVIL, true, new ItemStack(Items.IRON_INGOT));
        assertInstanceOf(ZenvaLorMenu.class, player.containerMenu);
        assertEquals(2, held.getCount());
    }
}
