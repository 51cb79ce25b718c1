/*
 * Drops an anvil holding stored inputs and checks what happens to them. When it lands, they move
 * into the block entity at the landing spot. When the fall breaks it, FALLING_BROKEN_CONTENTS_MODE
 * decides whether they drop as items, vanish or stay inside a dropped anvil item. It also checks
 * that DISABLE_ANVIL_DAMAGE stops a landing anvil from losing a stage.
 */
package com.zenvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvalor.config.ServerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class FallingAnvilTest extends GameTestBase {
    /**
     * An anvil holding a sword and three ingots loses its support and falls the given number of
     * blocks onto stone, or into a torch there, which breaks it.
     */
    private static Level fall(Block anvil, int height, boolean intoTorch) {
        // The anvil stands at y 64 on stone at 63, and a second stone goes at 63 - height, so the
        // anvil comes to rest at 64 - height, which is also where the torch goes. Removing the
        // support starts the fall, and 30 ticks let it finish.
        Level level = levelWithAnvil(anvil);
        Container stored = (Container) level.getBlockEntity(ANVIL);
        stored.setItem(0, new ItemStack(Items.IRON_SWORD));
        stored.setItem(1, new ItemStack(Items.IRON_INGOT, 3));
        level.setBlock(new BlockPos(0, 63 - height, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        if (intoTorch) {
            level.setBlock(new BlockPos(0, 64 - height, 0), Blocks.TORCH.defaultBlockState(), Block.UPDATE_ALL);
        }
        level.removeBlock(ANVIL.below(), false);
        for (int tick = 0; tick < 30; tick++) {
            level.tick();
        }
        return level;
    }

    @Test
    void theInputsFallWithTheAnvilAndAreBackWhenItLands() {
        Level level = fall(Blocks.ANVIL, 1, false);
        // The old position has no block entity left, and the landing spot one block down holds
        // both inputs; no item entities are spawned.
        assertNull(level.getBlockEntity(ANVIL));
        Container landed = (Container) level.getBlockEntity(ANVIL.below());
        assertTrue(landed.getItem(0).is(Items.IRON_SWORD));
        assertEquals(3, landed.getItem(1).getCount());
        assertEquals(1031, level.events.get(0).type());
        assertTrue(level.entities.isEmpty());
    }

    @Test
    void aBrokenFallingAnvilDropsKeepsOrVoidsItsInputs() {
        // By default the inputs drop beside the anvil item. VOID drops only the anvil, and
        // PRESERVE drops a single anvil whose block entity data carries the inputs.
        ServerConfig.DISABLE_ANVIL_DAMAGE.set(true);
        assertEquals("[1 Iron Sword, 3 Iron Ingot, 1 Anvil]", fall(Blocks.ANVIL, 3, true).entities.toString());
        ServerConfig.FALLING_BROKEN_CONTENTS_MODE.set("VOID");
        assertEquals("[1 Anvil]", fall(Blocks.ANVIL, 3, true).entities.toString());

        ServerConfig.FALLING_BROKEN_CONTENTS_MODE.set("PRESERVE");
        Level level = fall(Blocks.ANVIL, 3, true);
        assertEquals(1, level.entities.size());
        ItemStack dropped = ((ItemEntity) level.entities.get(0)).getItem();
        assertTrue(dropped.is(Items.ANVIL));
        assertTrue(dropped.get(DataComponents.BLOCK_ENTITY_DATA).toString().contains("iron_ingot"));
    }

    @Test
    void withPreserveAnAnvilDestroyedByTheFallStillDropsTheInputs() {
        ServerConfig.FALLING_BROKEN_CONTENTS_MODE.set("PRESERVE");
        // A damaged anvil that falls 21 blocks is destroyed rather than landing, and even under
        // PRESERVE its inputs drop loose, with no anvil item.
        assertEquals("[1 Iron Sword, 3 Iron Ingot]", fall(Blocks.DAMAGED_ANVIL, 21, false).entities.toString());
    }

    @Test
    void disableAnvilDamageAlsoSparesALandingAnvil() {
        // The stone sits at 42, so the anvil lands at 43. It drops one stage, to chipped, unless
        // DISABLE_ANVIL_DAMAGE is on.
        assertTrue(fall(Blocks.ANVIL, 21, false).getBlockState(new BlockPos(0, 43, 0)).is(Blocks.CHIPPED_ANVIL));
        ServerConfig.DISABLE_ANVIL_DAMAGE.set(true);
        assertTrue(fall(Blocks.ANVIL, 21, false).getBlockState(new BlockPos(0, 43, 0)).is(Blocks.ANVIL));
    }
}
