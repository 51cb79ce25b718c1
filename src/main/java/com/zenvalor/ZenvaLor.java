/*
 * Sets up the mod as the loader builds it, in one constructor. That constructor feeds
 * right-click-on-block events to the anvil repair handler, attaches the block entity registry to
 * the mod bus, and names the two TOML files. It then adds the anvil block entity renderer.
 */
package com.zenvalor;

import com.zenvalor.client.ZenvaLorRenderer;
import com.zenvalor.config.ClientConfig;
import com.zenvalor.config.ServerConfig;
import com.zenvalor.event.PhysicalAnvilRepairEvents;
import com.zenvalor.init.ModBlockEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Mod entry point; the constructor wires the right-click listener, the block entity registry,
 * both config files and, on the client, the anvil renderer.
 */
@Mod(ZenvaLor.MOD_ID)
@SuppressWarnings("removal")
public final class ZenvaLor {
    public static final String MOD_ID = "zenvalor";

    public ZenvaLor(FMLJavaModLoadingContext context) {
        PlayerInteractEvent.RightClickBlock.BUS.addListener(event -> PhysicalAnvilRepairEvents.onRightClickBlock(event));
        ModBlockEntities.REGISTRY.register(context.getModBusGroup());
        // The server settings use the COMMON type, which Forge loads on both client and server.
        // The rendering settings use CLIENT, so a dedicated server never loads them.
        context.registerConfig(ModConfig.Type.COMMON, ServerConfig.SPEC, "zenvalor-server.toml");
        context.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "zenvalor-client.toml");
        // The renderer listener is added only on the client distribution, so a dedicated server
        // never refers to the client renderer classes.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            EntityRenderersEvent.RegisterRenderers.getBus(context.getModBusGroup()).addListener(event ->
                    event.registerBlockEntityRenderer(ModBlockEntities.VISUAL_ANVIL.get(), ZenvaLorRenderer::new));
        }
    }
}
