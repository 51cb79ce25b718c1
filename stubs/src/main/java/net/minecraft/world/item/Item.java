// Stand-in for the game's class of this name (see README).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;

public class Item implements ItemLike {
    private final String name;
    private final int maxStackSize;
    private final int maxDamage;
    private final @Nullable Item repairItem;
    private final @Nullable Block block;

    /** A damageable item (maxDamage above 0) stacks to 1; a block item places its block. */
    public Item(String name, int maxStackSize, int maxDamage, @Nullable Item repairItem, @Nullable Block block) {
        this.name = name;
        this.maxStackSize = maxDamage > 0 ? 1 : maxStackSize;
        this.maxDamage = maxDamage;
        this.repairItem = repairItem;
        this.block = block;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public Component getName() {
        // The display name is a literal text here; the game's item name is a translatable
        // component.
        return Component.literal(name);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public @Nullable Item getRepairItem() {
        return repairItem;
    }

    public @Nullable Block getBlock() {
        return block;
    }

    @Override
    public String toString() {
        return name;
    }
}
