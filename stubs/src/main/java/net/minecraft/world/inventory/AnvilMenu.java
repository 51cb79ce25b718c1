// Stand-in for the game's class of this name (see README).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** The plain anvil menu: the game's own result rules are not part of the stand-in. */
public class AnvilMenu extends ItemCombinerMenu {
    public int repairItemCountCost;
    private @Nullable String itemName;
    private int cost;

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId, inventory, access);
    }

    @Override
    protected boolean isValidBlock(BlockState state) {
        return state.getBlock() instanceof AnvilBlock;
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasItem) {
        // There is no cost-above-0 check here, unlike the game's anvil, so a result costing 0
        // levels can be taken.
        return hasItem && (player.hasInfiniteMaterials() || player.experienceLevel >= cost);
    }

    @Override
    protected void onTake(Player player, ItemStack stack) {
    }

    @Override
    public void createResult() {
        resultSlots.setItem(0, ItemStack.EMPTY);
        cost = 0;
    }

    public boolean setItemName(String name) {
        itemName = name;
        createResult();
        return true;
    }

    public void setMaximumCost(int cost) {
        this.cost = cost;
    }

    public int getCost() {
        return cost;
    }
}
