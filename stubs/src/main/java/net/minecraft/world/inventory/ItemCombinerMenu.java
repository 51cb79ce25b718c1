// Stand-in for the game's class of this name (see README).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Two input slots and a result slot; a change to the inputs recomputes the result. */
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ContainerLevelAccess access;
    protected final Player player;
    protected final Container inputSlots;
    protected final SimpleContainer resultSlots = new SimpleContainer(1);

    protected ItemCombinerMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId);
        this.access = access;
        this.player = inventory.player;
        this.inputSlots = new SimpleContainer(2) {
            @Override
            public void setChanged() {
                slotsChanged(this);
            }
        };
        addSlot(new Slot(inputSlots, 0));
        addSlot(new Slot(inputSlots, 1));
        addSlot(new Slot(resultSlots, 0) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return ItemCombinerMenu.this.mayPickup(player, hasItem());
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                ItemCombinerMenu.this.onTake(player, stack);
            }
        });
    }

    protected abstract boolean mayPickup(Player player, boolean hasItem);

    protected abstract void onTake(Player player, ItemStack stack);

    protected abstract boolean isValidBlock(BlockState state);

    public abstract void createResult();

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (container == inputSlots) {
            createResult();
        }
    }

    public int getResultSlot() {
        return 2;
    }

    /**
     * Only the block is checked, not the player's reach as in the game's menu; nor are the inputs
     * handed back to the player on close as the game does.
     */
    @Override
    public boolean stillValid(Player player) {
        return access.evaluate((level, pos) -> isValidBlock(level.getBlockState(pos)), true);
    }
}
