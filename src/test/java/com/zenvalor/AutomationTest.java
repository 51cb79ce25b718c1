/*
 * Tests the item handler that the anvil block entity gives to hoppers and other automation, face
 * by face. The top face exposes one slot, the first input (slot 0), and each side face exposes one
 * slot, the material (slot 1). The bottom face and an unsided query use the anvil's own indexes,
 * with slot 2 as the computed result. Config switches separately control insertion per face,
 * extraction of stored inputs, and taking the result. Taking the result uses up the inputs,
 * records the last result and cost, can damage the anvil and plays a sound.
 */
package com.zenvalor;

import static com.zenvalor.AnvilResultTest.enchant;
import static com.zenvalor.StoredInputsTest.sword;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvalor.config.ServerConfig;
import com.zenvalor.world.level.block.entity.ZenvaLorBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AutomationTest extends GameTestBase {
    private Level level;
    private ZenvaLorBlockEntity anvil;

    @BeforeEach
    void placeAnvil() {
        level = levelWithAnvil(Blocks.ANVIL);
        anvil = (ZenvaLorBlockEntity) level.getBlockEntity(ANVIL);
    }

    /** What a hopper on that face asks the anvil for; null for an unsided query. */
    private IItemHandler face(Direction side) {
        // Resolves the LazyOptional and throws if it is empty, so a test fails at once when a face
        // exposes no handler.
        return anvil.getCapability(ForgeCapabilities.ITEM_HANDLER, side).<IItemHandler>cast().resolve().orElseThrow();
    }

    private static ItemStack ingots(int count) {
        return new ItemStack(Items.IRON_INGOT, count);
    }

    @Test
    void hoppersFeedTheAnvilAndTakeItsResultFromBelow() {
        ServerConfig.ALLOW_AUTOMATED_RESULT_EXTRACTION.set(true);
        ServerConfig.AUTOMATED_RESULT_IGNORES_XP_COST.set(true);
        // A damage chance of 0 keeps the anvil whole, and exactly one sound is expected once the
        // result is taken.
        ServerConfig.ANVIL_DAMAGE_CHANCE.set(0.0D);
        assertTrue(face(Direction.UP).insertItem(0, sword(200), false).isEmpty());
        assertTrue(face(Direction.EAST).insertItem(0, ingots(3), false).isEmpty());
        // The result is the same damage 11 that the menu gives for three ingots.
        assertEquals(11, face(Direction.DOWN).getStackInSlot(2).getDamageValue());

        // Taking the result empties both inputs, and the anvil remembers it as the last result,
        // with cost 3.
        ItemStack taken = face(Direction.DOWN).extractItem(2, 1, false);
        assertEquals(11, taken.getDamageValue());
        assertTrue(anvil.isEmpty());
        assertTrue(ItemStack.matches(taken, anvil.getLastResult()));
        assertEquals(3, anvil.getLastCost());
        assertEquals(1, level.sounds.size());
    }

    @Test
    void insertionFollowsTheMasterSwitchFacesAndStackLimits() {
        // Bottom insertion is off by default, so the ingot comes back. Once it is on, 60 ingots
        // fit, and an unsided query offering 10 more fits only 4 under the 64 limit, so 6 are
        // returned.
        assertEquals(1, face(Direction.UP).getSlots());
        assertFalse(face(Direction.DOWN).insertItem(1, ingots(1), false).isEmpty());
        ServerConfig.BOTTOM_INSERTION_ENABLED.set(true);
        assertTrue(face(Direction.DOWN).insertItem(1, ingots(60), false).isEmpty());
        assertEquals(6, face(null).insertItem(1, ingots(10), false).getCount());
        assertEquals(64, anvil.getItem(1).getCount());
        // A diamond offered to the side is handed back, even when only simulated.
        assertFalse(face(Direction.SOUTH).insertItem(0, new ItemStack(Items.DIAMOND), true).isEmpty());

        // A simulated insert reports success without placing the sword.
        assertTrue(face(Direction.UP).insertItem(0, sword(5), true).isEmpty());
        assertTrue(anvil.getItem(0).isEmpty());
        // Top insertion has its own switch. HOPPER_INSERTION off blocks even the top face, and an
        // unsided isItemValid check then returns false.
        ServerConfig.TOP_INSERTION_ENABLED.set(false);
        assertFalse(face(Direction.UP).insertItem(0, sword(5), false).isEmpty());
        ServerConfig.TOP_INSERTION_ENABLED.set(true);
        ServerConfig.HOPPER_INSERTION.set(false);
        assertFalse(face(Direction.UP).insertItem(0, sword(5), false).isEmpty());
        assertFalse(face(null).isItemValid(0, sword(5)));
    }

    @Test
    void storedInputsComeOutOnlyWhereExtractionIsAllowed() {
        // Extraction of stored inputs is off by default. When it is allowed, the bottom face can
        // extract and the top gives nothing, while the sides also need SIDE_EXTRACTION_ENABLED.
        // Asking a side for 64 returns only the 3 left after 2 of the 5 were taken.
        anvil.setItem(1, ingots(5));
        assertTrue(face(Direction.DOWN).extractItem(1, 2, false).isEmpty());
        ServerConfig.ALLOW_HOPPER_EXTRACTION.set(true);
        assertTrue(face(Direction.UP).extractItem(0, 2, false).isEmpty());
        assertTrue(face(Direction.WEST).extractItem(0, 2, false).isEmpty());
        assertEquals(2, face(Direction.DOWN).extractItem(1, 2, false).getCount());
        ServerConfig.SIDE_EXTRACTION_ENABLED.set(true);
        assertEquals(3, face(Direction.WEST).extractItem(0, 64, false).getCount());
        assertTrue(anvil.isEmpty());
    }

    @Test
    void theResultSlotIsGatedAllOrNothingAndUsesTheAnvil() {
        anvil.setItem(0, sword(100));
        anvil.setItem(1, ingots(5));
        ServerConfig.ALLOW_AUTOMATED_RESULT_EXTRACTION.set(true);
        // With result extraction allowed but the XP cost not ignored, slot 2 reads empty and
        // nothing can be taken from it.
        assertEquals(1, face(Direction.NORTH).getSlots());
        assertTrue(face(Direction.DOWN).getStackInSlot(2).isEmpty());
        assertTrue(face(null).extractItem(2, 1, false).isEmpty());

        ServerConfig.AUTOMATED_RESULT_IGNORES_XP_COST.set(true);
        ServerConfig.ANVIL_DAMAGE_CHANCE.set(1.0D);
        // A simulated take shows the result but leaves all 5 ingots. The real take repairs damage
        // 100 fully with 2 ingots, since one ingot at 63 would not be enough, so 5 become 3. A
        // damage chance of 1.0 chips the anvil.
        assertFalse(face(null).extractItem(2, 1, true).isEmpty());
        assertEquals(5, anvil.getItem(1).getCount());
        assertEquals(0, face(null).extractItem(2, 1, false).getDamageValue());
        assertEquals(3, anvil.getItem(1).getCount());
        assertTrue(level.getBlockState(ANVIL).is(Blocks.CHIPPED_ANVIL));

        // A result of two books comes out whole or not at all.
        ServerConfig.ALLOW_ANY_ENCHANT_ON_ANY_ITEM.set(true);
        // The any-item switch lets a left stack of two books take the right book. Taking both
        // results uses up both inputs.
        ItemStack books = enchant(new ItemStack(Items.ENCHANTED_BOOK, 2), Enchantments.SHARPNESS, 1);
        anvil.setItem(0, books);
        anvil.setItem(1, enchant(new ItemStack(Items.ENCHANTED_BOOK), Enchantments.SHARPNESS, 1));
        assertTrue(face(Direction.DOWN).extractItem(2, 1, false).isEmpty());
        assertEquals(2, face(Direction.DOWN).extractItem(2, 2, false).getCount());
        assertTrue(anvil.isEmpty());
    }

    @Test
    void aRemovedAnvilExposesNothingAndRevivedCapabilitiesAreFresh() {
        // A handler obtained before invalidateCaps reports absent afterwards, and reviving hands
        // out a new one that is present. Once the block is removed, no handler is present.
        LazyOptional<IItemHandler> handler = anvil.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP);
        anvil.invalidateCaps();
        assertFalse(handler.isPresent());
        anvil.reviveCaps();
        assertTrue(anvil.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).isPresent());
        level.removeBlock(ANVIL, false);
        assertFalse(anvil.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).isPresent());
    }

    @Test
    void anOpenMenuSeesWhatAutomationChanged() {
        // The menu is opened before automation fills the anvil, and its output slot still follows
        // the hopper inputs: one ingot repairs 63, taking damage 200 to 137.
        var menu = use(player(level, 0));
        face(Direction.UP).insertItem(0, sword(200), false);
        face(Direction.EAST).insertItem(0, ingots(1), false);
        assertEquals(137, menu.getSlot(2).getItem().getDamageValue());
    }
}
