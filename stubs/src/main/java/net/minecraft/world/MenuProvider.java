// Stand-in for the game's class of this name (see README).
package net.minecraft.world;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jspecify.annotations.Nullable;

@FunctionalInterface
public interface MenuProvider {
    @Nullable AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player);
}
