// Stand-in for the game's class of this name (see README).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** Block states and block entities by position, the entities in it, and what was heard. */
public class Level {
    public record Sound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public record Event(int type, BlockPos pos) {
    }

    public final int minY = -64;
    public int skyLight = 15;
    public final List<Entity> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<BlockPos> scheduledTicks = new LinkedHashSet<>();
    private final RandomSource random = RandomSource.create();
    private long gameTime;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * Always empty here, unlike the game's level, which carries its loaded registries.
     */
    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * An existing block entity stays while its type is valid for the new block; otherwise it is
     * removed after its removal side effects, and an entity block gets a new one.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) {
            return false;
        }
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null && !blockEntity.getType().isValid(state)) {
            blockEntity.preRemoveSideEffects(pos, old);
            blockEntity.setRemoved();
            blockEntities.remove(pos);
            blockEntity = null;
        }
        states.put(pos, state);
        if (blockEntity != null) {
            blockEntity.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        }
        // A falling block here or above may now fall.
        for (BlockPos near : List.of(pos, pos.above())) {
            if (getBlockState(near).getBlock() instanceof FallingBlock) {
                scheduledTicks.add(near);
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** As a player breaking the block: its item drops when asked. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (dropBlock) {
            Block.popResource(this, pos, new ItemStack(state.getBlock()));
        }
        return removeBlock(pos, false);
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(pos, sound, source, volume, pitch));
    }

    /**
     * The data argument is dropped and only type and position are recorded, whereas the game
     * passes all three on to its listeners.
     */
    public void levelEvent(int type, BlockPos pos, int data) {
        events.add(new Event(type, pos));
    }

    /**
     * Does nothing in this stub; the game's server level sends the change to clients watching the
     * chunk.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** One game tick: scheduled block ticks, then every entity. */
    public void tick() {
        gameTime++;
        List<BlockPos> due = new ArrayList<>(scheduledTicks);
        scheduledTicks.clear();
        for (BlockPos pos : due) {
            BlockState state = getBlockState(pos);
            state.getBlock().tick(state, this, pos, random);
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
    }
}
