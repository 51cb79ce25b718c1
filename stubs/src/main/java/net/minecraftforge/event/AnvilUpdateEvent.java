// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;

import org.jspecify.annotations.Nullable;

/** Posted when the anvil's inputs change; a listener may give the output and its cost, or cancel. */
public class AnvilUpdateEvent extends Event {
    public static final EventBus<AnvilUpdateEvent> BUS = EventBus.create(AnvilUpdateEvent.class);

    private final ItemStack right;
    private ItemStack output = ItemStack.EMPTY;
    private long cost;
    private int materialCost;

    public AnvilUpdateEvent(ItemStack left, ItemStack right, @Nullable String name, long cost, Player player) {
        this.right = right;
        this.cost = cost;
    }

    public ItemStack getRight() {
        return right;
    }

    public ItemStack getOutput() {
        return output;
    }

    public void setOutput(ItemStack output) {
        this.output = output;
    }

    public long getCost() {
        return cost;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public int getMaterialCost() {
        return materialCost;
    }

    public void setMaterialCost(int materialCost) {
        this.materialCost = materialCost;
    }
}
