// Stand-in host: a short game session for the README's start command (see README).
package standin;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * Loads the mod, has a player use an anvil with a damaged sword and five iron ingots, and prints the
 * result, its cost, the player's levels after taking it and what is left in the anvil.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws Exception {
        ModLoader.load(Path.of("run"), Dist.DEDICATED_SERVER, "com.zenvalor.ZenvaLor");
        Level level = new Level(false);
        BlockPos anvil = new BlockPos(0, 64, 0);
        level.setBlock(anvil.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(anvil, Blocks.ANVIL.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer player = new ServerPlayer(level);
        player.experienceLevel = 10;

        player.gameMode.useItemOn(level, InteractionHand.MAIN_HAND, anvil);
        AnvilMenu menu = (AnvilMenu) player.containerMenu;
        System.out.println("Opened: " + menu.getClass().getSimpleName());
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.setDamageValue(200);
        System.out.println("Left: " + sword + ", right: 5 Iron Ingot");
        menu.getSlot(0).set(sword);
        menu.getSlot(1).set(new ItemStack(Items.IRON_INGOT, 5));
        System.out.println("Result: " + menu.getSlot(menu.getResultSlot()).getItem() + ", cost " + menu.getCost() + " levels");

        menu.clicked(menu.getResultSlot(), player);
        player.closeContainer();
        Container stored = (Container) level.getBlockEntity(anvil);
        System.out.println("Taken: " + player.getInventory().items.get(0) + "; player levels now " + player.experienceLevel);
        System.out.println("Left in the anvil: " + stored.getItem(0) + ", " + stored.getItem(1));
    }
}
