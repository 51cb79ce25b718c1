// Stand-in for the game's class of this name (see README).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    private final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected static void checkContainerSize(Container container, int minimum) {
        if (container.getContainerSize() < minimum) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + minimum);
        }
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public void broadcastChanges() {
    }

    public void slotsChanged(Container container) {
    }

    public abstract boolean stillValid(Player player);

    /**
     * A left click on a slot: with nothing carried, picks the stack up when the slot allows it;
     * otherwise puts the carried stack into an empty slot that accepts it.
     */
    public void clicked(int slotIndex, Player player) {
        Slot slot = getSlot(slotIndex);
        if (carried.isEmpty()) {
            if (slot.hasItem() && slot.mayPickup(player)) {
                ItemStack taken = slot.remove(slot.getItem().getCount());
                carried = taken;
                slot.onTake(player, taken);
            }
        } else if (!slot.hasItem() && slot.mayPlace(carried)) {
            ItemStack placed = carried;
            carried = ItemStack.EMPTY;
            slot.set(placed);
        }
    }

    /** The carried stack goes back to the inventory, or drops when the player has left. */
    public void removed(Player player) {
        if (player instanceof ServerPlayer serverPlayer && !carried.isEmpty()) {
            if (player.isRemoved() || serverPlayer.hasDisconnected()) {
                player.drop(carried, false);
            } else {
                player.getInventory().placeItemBackInInventory(carried);
            }
            carried = ItemStack.EMPTY;
        }
    }
}
