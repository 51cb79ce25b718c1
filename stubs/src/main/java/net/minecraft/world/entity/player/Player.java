// Stand-in for the game's class of this name (see README).
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class Player extends Entity {
    public int experienceLevel;
    public @Nullable AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private boolean shiftKeyDown;
    private int nextContainerId;

    public Player(Level level) {
        super(level, BlockPos.ZERO);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.items.get(inventory.selected) : inventory.offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items.set(inventory.selected, stack);
        } else {
            inventory.offhand = stack;
        }
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    /** Closes what is open, then opens the provider's menu, if it gives one. */
    public void openMenu(@Nullable MenuProvider provider) {
        if (containerMenu != null) {
            closeContainer();
        }
        if (provider != null) {
            containerMenu = provider.createMenu(++nextContainerId, inventory, this);
        }
    }

    public void closeContainer() {
        if (containerMenu != null) {
            AbstractContainerMenu closing = containerMenu;
            // Leaves containerMenu null; the game's Player sets it back to the inventory menu.
            containerMenu = null;
            closing.removed(this);
        }
    }

    /**
     * throwRandomly is ignored and the stack appears at the player's position; the game's drop
     * spawns it near eye height and gives it thrown motion.
     */
    public @Nullable ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        return spawnAtLocation(level, stack);
    }
}
