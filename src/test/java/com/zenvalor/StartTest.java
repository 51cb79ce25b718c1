/*
 * Starts the mod once for the whole class through ModLoader on the client side, in a temporary
 * game directory that already holds an edited server config file. The tests then check the
 * registered anvil block entity type and what both config files hold afterwards. All tests share
 * that one start and that directory.
 */
package com.zenvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvalor.config.ClientConfig;
import com.zenvalor.config.ServerConfig;
import com.zenvalor.init.ModBlockEntities;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    private static Path gameDir;

    /** An admin's edited server file is in place before the game starts. */
    @BeforeAll
    static void start() throws Exception {
        gameDir = Files.createTempDirectory("zenvalor");
        Files.createDirectories(gameDir.resolve("config"));
        // 99.0 lies outside the multiplier's allowed range and fallingBrokenContentsMode is left
        // out, so this file also exercises fallback and the filling in of missing keys.
        Files.writeString(gameDir.resolve("config/zenvalor-server.toml"),
            "[gameplay]\nmaximumAnvilCost = 55\nanvilXpCostMultiplier = 99.0\n[itemRepairAndNaming]\nfreeRenaming = true\n");
        ModLoader.load(gameDir, Dist.CLIENT, "com.zenvalor.ZenvaLor");
    }

    @Test
    void registersTheBlockEntityTypeForTheThreeAnvils() {
        BlockEntityType<?> type = ModBlockEntities.VISUAL_ANVIL.get();
        // One type is valid for all three anvil damage stages and, as the stone check shows, not
        // for other blocks.
        assertTrue(type.isValid(Blocks.ANVIL.defaultBlockState()));
        assertTrue(type.isValid(Blocks.CHIPPED_ANVIL.defaultBlockState()));
        assertTrue(type.isValid(Blocks.DAMAGED_ANVIL.defaultBlockState()));
        assertFalse(type.isValid(Blocks.STONE.defaultBlockState()));
    }

    @Test
    void fileValuesReachTheConfigAndOutOfRangeOnesFallBack() throws Exception {
        assertEquals(55, ServerConfig.MAXIMUM_ANVIL_COST.get());
        assertTrue(ServerConfig.FREE_RENAMING.get());
        // The out-of-range 99.0 falls back to 1.0, and that value is written back over the edited
        // one.
        assertEquals(1.0D, ServerConfig.ANVIL_XP_COST_MULTIPLIER.get());
        String server = Files.readString(gameDir.resolve("config/zenvalor-server.toml"));
        assertTrue(server.contains("anvilXpCostMultiplier = 1.0"), server);
        assertTrue(server.contains("#Range: 1 ~ 100000"), server);
        assertTrue(server.contains("fallingBrokenContentsMode = \"DROP\""), server);
    }

    @Test
    void writesTheClientFileWithDefaults() throws Exception {
        // No client file existed beforehand, so this one was created at startup with its defaults.
        String client = Files.readString(gameDir.resolve("config/zenvalor-client.toml"));
        assertTrue(client.contains("romanEnchantmentLevels = true"), client);
        assertTrue(ClientConfig.ROMAN_ENCHANTMENT_LEVELS.get());
    }
}
