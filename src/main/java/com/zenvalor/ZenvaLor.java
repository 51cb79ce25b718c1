package com.zenvalor;

import com.zenvalor.config.ClientConfig;
import com.zenvalor.config.ServerConfig;
import com.zenvalor.event.PhysicalAnvilRepairEvents;
import com.zenvalor.init.ModBlockEntities;

import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Mod entry point; the constructor wires the right-click listener, the block entity registry and
 * both config files.
 */
@Mod(ZenvaLor.MOD_ID)
@SuppressWarnings("removal")
public final class ZenvaLor {
    public static final String MOD_ID = "zenvalor";

    public ZenvaLor(FMLJavaModLoadingContext context) {
        PlayerInteractEvent.RightClickBlock.BUS.addListener(event -> PhysicalAnvilRepairEvents.onRightClickBlock(event));
        ModBlockEntities.REGISTRY.register(context.getModBusGroup());
        // Registered as COMMON despite the server file name, so it loads on both client and
        // server.
        context.registerConfig(ModConfig.Type.COMMON, ServerConfig.SPEC, "zenvalor-server.toml");
        context.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "zenvalor-client.toml");
    }
}
