/*
 * Checks what taking the anvil's result does: charging levels, using up materials, posting
 * AnvilRepairEvent with a break chance, damaging or breaking the anvil, and playing the use sound.
 * open builds a new level with a player at level 10, and repairAndTake fills the inputs and clicks
 * the result slot. A later open in the same test therefore starts over with a fresh anvil. The
 * listener keeps the last posted event for the break-chance checks.
 */
package com.zenvalor;

import static com.zenvalor.StoredInputsTest.sword;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvalor.config.ServerConfig;
import com.zenvalor.world.level.block.entity.ZenvaLorBlockEntity;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TakeResultTest extends GameTestBase {
    /**
     * The listener is registered when JUnit creates the instance for each test and removed after
     * that test, so listeners do not pile up on the static bus.
     */
    private final Consumer<AnvilRepairEvent> listener = AnvilRepairEvent.BUS.addListener(event -> posted = event);
    private AnvilRepairEvent posted;
    private Level level;
    private ServerPlayer player;
    private AnvilMenu menu;

    @AfterEach
    void stopListening() {
        AnvilRepairEvent.BUS.removeListener(listener);
    }

    private void open(Block anvil) {
        level = levelWithAnvil(anvil);
        player = player(level, 10);
        menu = use(player);
    }

    /** Puts a sword with 200 damage and the ingots in, takes the result and returns it. */
    private ItemStack repairAndTake(int ingots) {
        menu.getSlot(0).set(sword(200));
        menu.getSlot(1).set(new ItemStack(Items.IRON_INGOT, ingots));
        menu.clicked(2, player);
        return menu.getCarried();
    }

    @Test
    void takingChargesLevelsConsumesMaterialsAndRecordsTheResult() {
        open(Blocks.ANVIL);
        ItemStack taken = repairAndTake(6);
        assertEquals(0, taken.getDamageValue());
        // The sword is fully repaired by 4 of the 6 ingots, so 10 - 4 = 6 levels remain and 2
        // ingots stay in the slot.
        assertEquals(6, player.experienceLevel);
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        assertEquals(2, menu.getSlot(1).getItem().getCount());
        assertEquals(0.12F, posted.getBreakChance());
        assertTrue(ItemStack.matches(posted.getOutput(), taken));
        assertEquals(List.of(new Level.Sound(ANVIL, SoundEvents.ANVIL_USE, net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 1.0F)), level.sounds);
        ZenvaLorBlockEntity anvil = (ZenvaLorBlockEntity) level.getBlockEntity(ANVIL);
        assertTrue(ItemStack.matches(taken, anvil.getLastResult()));
        // The taken stack and its cost of 4 are stored on the block entity.
        assertEquals(4, anvil.getLastCost());
    }

    @Test
    void levelsAreChargedOnceWhenSemiDisabledNeverInCreativeAndMustBeThere() {
        ServerConfig.SEMI_DISABLE_XP_COST.set(true);
        open(Blocks.ANVIL);
        repairAndTake(3);
        // With the cost semi-disabled, the repair charges a single level: 10 - 1 = 9.
        assertEquals(9, player.experienceLevel);

        open(Blocks.ANVIL);
        player.getAbilities().instabuild = true;
        repairAndTake(3);
        assertEquals(10, player.experienceLevel);

        open(Blocks.ANVIL);
        player.experienceLevel = 2;
        ServerConfig.SEMI_DISABLE_XP_COST.set(false);
        // At level 2 the full cost cannot be paid, so nothing is taken and the result stays in its
        // slot.
        assertTrue(repairAndTake(3).isEmpty());
        assertTrue(menu.getSlot(2).hasItem());
    }

    @Test
    void materialsAreKeptWhenConsumptionIsOffButACombinedItemIsUsedUp() {
        ServerConfig.CONSUME_REPAIR_MATERIALS.set(false);
        open(Blocks.ANVIL);
        repairAndTake(5);
        // With consumption off, all 5 ingots stay even though the repair went through.
        assertEquals(5, menu.getSlot(1).getItem().getCount());

        // The previous result is still carried, and clearing it lets the next click take a new
        // one.
        menu.setCarried(ItemStack.EMPTY);
        menu.getSlot(0).set(sword(200));
        menu.getSlot(1).set(sword(100));
        menu.clicked(2, player);
        // A second sword combined into the first is used up regardless of the setting.
        assertTrue(menu.getSlot(1).getItem().isEmpty());
    }

    @Test
    void theBreakChanceIsTheBaseOrPerOperationOrNone() {
        ServerConfig.ANVIL_DAMAGE_CHANCE.set(0.0D);
        ServerConfig.REPAIR_DAMAGE_CHANCE.set(0.5D);
        ServerConfig.RENAME_DAMAGE_CHANCE.set(0.25D);
        open(Blocks.ANVIL);
        repairAndTake(3);
        // Operation-specific chances are off, so the base chance of 0 applies.
        assertEquals(0.0F, posted.getBreakChance());
        ServerConfig.USE_OPERATION_SPECIFIC_DAMAGE_CHANCES.set(true);
        menu.setCarried(ItemStack.EMPTY);
        repairAndTake(3);
        assertEquals(0.5F, posted.getBreakChance());
        menu.setCarried(ItemStack.EMPTY);
        // Since 6 ingots left 2 over in the first test, the 3 ingots were all used by the last
        // repair, so renaming an undamaged sword is a pure rename at 0.25.
        menu.getSlot(0).set(sword(0));
        menu.setItemName("Blade");
        menu.clicked(2, player);
        assertEquals(0.25F, posted.getBreakChance());

        // With damage disabled, not even a listener's chance damages the anvil.
        ServerConfig.DISABLE_ANVIL_DAMAGE.set(true);
        // This listener raises every break chance to 1, yet the anvil must stay unchanged;
        // removing it in finally keeps it off the bus even if the check fails.
        Consumer<AnvilRepairEvent> certain = AnvilRepairEvent.BUS.addListener(event -> event.setBreakChance(1.0F));
        try {
            open(Blocks.ANVIL);
            repairAndTake(3);
            assertTrue(level.getBlockState(ANVIL).is(Blocks.ANVIL));
        } finally {
            AnvilRepairEvent.BUS.removeListener(certain);
        }
    }

    @Test
    void theAnvilIsDamagedAStageOrBreaksAtTheLast() {
        ServerConfig.ANVIL_DAMAGE_CHANCE.set(1.0D);
        open(Blocks.ANVIL);
        ZenvaLorBlockEntity anvil = (ZenvaLorBlockEntity) level.getBlockEntity(ANVIL);
        repairAndTake(3);
        assertTrue(level.getBlockState(ANVIL).is(Blocks.CHIPPED_ANVIL));
        // A chance of 1.0 damages the anvil by one stage while keeping the same block entity.
        assertSame(anvil, level.getBlockEntity(ANVIL));

        open(Blocks.DAMAGED_ANVIL);
        // On the last stage the anvil breaks to air. Only level event 1029 is posted and no use
        // sound plays, the menu closes, and the taken sword lands in the first slot. The one
        // leftover ingot drops, with no anvil item among the drops.
        repairAndTake(5);
        assertTrue(level.getBlockState(ANVIL).isAir());
        assertEquals(List.of(new Level.Event(1029, ANVIL)), level.events);
        assertTrue(level.sounds.isEmpty());
        assertNull(player.containerMenu);
        assertTrue(player.getInventory().items.get(0).is(Items.IRON_SWORD));
        assertEquals("[1 Iron Ingot]", level.entities.toString());
    }

    @Test
    void theUseSoundCanBeMutedOrLouder() {
        ServerConfig.ANVIL_USE_SOUND_VOLUME.set(2.0D);
        open(Blocks.ANVIL);
        repairAndTake(3);
        assertEquals(2.0F, level.sounds.get(0).volume());
        ServerConfig.DISABLE_ANVIL_USE_SOUND.set(true);
        open(Blocks.ANVIL);
        repairAndTake(3);
        assertTrue(level.sounds.isEmpty());
    }
}
