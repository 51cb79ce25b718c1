package com.zenvalor;

import com.zenvalor.config.ClientConfig;
import com.zenvalor.config.ServerConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the game with the mod once per test class (each class runs in its own JVM) and puts the
 * static config values back after each test.
 */
public abstract class GameTestBase {
    protected static final BlockPos ANVIL = new BlockPos(0, 64, 0);
    protected static Path gameDir;

    @BeforeAll
    static void startGame() throws Exception {
        if (gameDir == null) {
            gameDir = Files.createTempDirectory("zenvalor");
            ModLoader.load(gameDir, Dist.CLIENT, "com.zenvalor.ZenvaLor");
        }
    }

    @AfterEach
    @SuppressWarnings({"unchecked", "rawtypes"})
    void restoreConfig() {
        Stream.concat(ServerConfig.SPEC.getValues().stream(), ClientConfig.SPEC.getValues().stream())
            .forEach(value -> ((ForgeConfigSpec.ConfigValue) value).set(value.getDefault()));
    }

    /** A server level with an anvil standing on stone at ANVIL. */
    protected static Level levelWithAnvil(Block anvil) {
        Level level = new Level(false);
        level.setBlock(ANVIL.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(ANVIL, anvil.defaultBlockState(), Block.UPDATE_ALL);
        return level;
    }

    protected static ServerPlayer player(Level level, int levels) {
        ServerPlayer player = new ServerPlayer(level);
        player.experienceLevel = levels;
        return player;
    }

    /** The player right-clicks the anvil with an empty hand and gets its menu. */
    protected static AnvilMenu use(ServerPlayer player) {
        player.gameMode.useItemOn(player.level(), InteractionHand.MAIN_HAND, ANVIL);
        return (AnvilMenu) player.containerMenu;
    }
}
