// Stand-in for the game's class of this name (see README).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION }

    protected final Level level;
    protected BlockPos position;
    private final RandomSource random = RandomSource.create();
    private @Nullable RemovalReason removalReason;

    protected Entity(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * Empty here; the game's Entity.tick runs baseTick.
     */
    public void tick() {
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public @Nullable RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        level.entities.remove(this);
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public @Nullable ItemEntity spawnAtLocation(Level level, ItemLike item) {
        return spawnAtLocation(level, new ItemStack(item));
    }

    public @Nullable ItemEntity spawnAtLocation(Level level, ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        // The item is placed exactly at this entity's block position; the game's version also sets
        // a default pickup delay.
        ItemEntity dropped = new ItemEntity(level, position, stack);
        level.addFreshEntity(dropped);
        return dropped;
    }
}
