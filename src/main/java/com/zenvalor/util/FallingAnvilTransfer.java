/*
 * Lets code on one thread record block data for a level and position and later claim it, with
 * several records open at once. begin pushes a copy onto a per-thread stack, isActive checks for a
 * match, and finish removes and returns the newest match, dropping the thread's stack once it is
 * empty. Each begin needs a matching finish on the same thread, or its record stays on that
 * thread.
 */
package com.zenvalor.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Per-thread stack of pending falling-anvil data transfers, allowing nested transfers. */
public final class FallingAnvilTransfer {
    public record Transfer(Level level, BlockPos pos, CompoundTag data) {
        /**
         * Levels match by identity, positions by value.
         */
        private boolean matches(Level expectedLevel, BlockPos expectedPos) {
            return level == expectedLevel && pos.equals(expectedPos);
        }
    }

    private static final ThreadLocal<Deque<Transfer>> ACTIVE = new ThreadLocal<>();

    public static void begin(Level level, BlockPos pos, CompoundTag data) {
        Deque<Transfer> transfers = ACTIVE.get();
        if (transfers == null) {
            transfers = new ArrayDeque<>();
            ACTIVE.set(transfers);
        }
        // The position and data are copied so later changes by the caller do not alter the pending
        // record; the newest entry goes first.
        transfers.addFirst(new Transfer(level, pos.immutable(), data.copy()));
    }

    public static boolean isActive(Level level, BlockPos pos) {
        Deque<Transfer> transfers = ACTIVE.get();
        if (transfers == null) return false;
        for (Transfer transfer : transfers) {
            if (transfer.matches(level, pos)) return true;
        }
        return false;
    }

    /**
     * Returns null when nothing matches; with duplicate entries, the most recently begun one is
     * removed first.
     */
    @Nullable
    public static Transfer finish(Level level, BlockPos pos) {
        Deque<Transfer> transfers = ACTIVE.get();
        if (transfers == null) return null;
        Transfer match = null;
        Iterator<Transfer> iterator = transfers.iterator();
        while (iterator.hasNext()) {
            Transfer transfer = iterator.next();
            if (transfer.matches(level, pos)) {
                iterator.remove();
                match = transfer;
                break;
            }
        }
        if (transfers.isEmpty()) ACTIVE.remove();
        return match;
    }

    private FallingAnvilTransfer() {}
}
