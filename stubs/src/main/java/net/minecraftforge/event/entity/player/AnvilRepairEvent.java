// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;

/** Posted when a player takes an anvil result; listeners may change the break chance. */
public class AnvilRepairEvent extends Event {
    public static final EventBus<AnvilRepairEvent> BUS = EventBus.create(AnvilRepairEvent.class);

    private final ItemStack output;
    private float breakChance = 0.12F;

    public AnvilRepairEvent(Player player, ItemStack left, ItemStack right, ItemStack output) {
        this.output = output;
    }

    public ItemStack getOutput() {
        return output;
    }

    public float getBreakChance() {
        return breakChance;
    }

    public void setBreakChance(float breakChance) {
        this.breakChance = breakChance;
    }
}
