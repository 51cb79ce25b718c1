// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The loader's part of a game start: each mod declared in a META-INF/mods.toml is constructed
 * with its context, its config files loaded from the game folder's config/, its registries
 * filled and, on the client, its client events fired.
 */
public final class ModLoader {
    private ModLoader() {
    }

    public static void load(Path gameDir, Dist dist, String... modClasses) throws Exception {
        FMLEnvironment.dist = dist;
        Set<String> declared = new HashSet<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                List<CommentedConfig> mods = new TomlParser().parse(reader).get("mods");
                mods.forEach(mod -> declared.add(mod.get("modId")));
            }
        }
        for (String className : modClasses) {
            Class<?> modClass = Class.forName(className);
            String modId = modClass.getAnnotation(Mod.class).value();
            if (!declared.contains(modId)) {
                throw new IllegalStateException("Mod " + modId + " is not declared in any META-INF/mods.toml");
            }
            BusGroup modBus = new BusGroup();
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modBus);
            modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            for (ModConfig config : context.getConfigs()) {
                // Client configs exist on the client only.
                if (config.getType() != ModConfig.Type.CLIENT || dist == Dist.CLIENT) {
                    config.load(gameDir.resolve("config"));
                }
            }
            RegisterEvent.getBus(modBus).post(new RegisterEvent(ForgeRegistries.BLOCK_ENTITY_TYPES));
            if (dist == Dist.CLIENT) {
                EntityRenderersEvent.RegisterRenderers.getBus(modBus).post(new EntityRenderersEvent.RegisterRenderers());
            }
        }
    }
}
