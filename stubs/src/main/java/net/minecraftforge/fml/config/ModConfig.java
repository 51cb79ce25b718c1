// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

/** One config file of a mod. */
public final class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    /**
     * Reads the file in the config folder into the spec's values. A missing or invalid value is
     * written back with its default; every key gets its comment; a missing file is created.
     */
    public void load(Path configDir) throws Exception {
        Files.createDirectories(configDir);
        Path file = configDir.resolve(fileName);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
            if (Files.exists(file)) {
                config.load();
            }
            for (ForgeConfigSpec.ConfigValue<?> value : spec.getValues()) {
                if (!value.accepts(config.get(value.getPath()))) {
                    config.set(value.getPath(), value.getDefault());
                }
                config.setComment(value.getPath(), value.getComment());
                value.load(config.get(value.getPath()));
            }
            config.save();
        }
    }
}
