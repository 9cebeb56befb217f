// Stand-in for Forge 47's net.minecraftforge.fml.config.ConfigTracker: plain, written from this mod's calls, on night-config.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final Map<ModConfig.Type, Set<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    private ConfigTracker() {
        Config.setInsertionOrderPreserved(true); // keys stay in the order the spec defines them
        for (ModConfig.Type type : ModConfig.Type.values()) {
            configSets.put(type, new LinkedHashSet<>());
        }
    }

    public void registerConfig(ModConfig config) {
        configSets.get(config.getType()).add(config);
    }

    /** Reads (or creates) each config file of the type, corrects and saves it when needed, then binds it. */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : configSets.get(type)) {
            try {
                Files.createDirectories(configDir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Forge also watches the file to reload edits and fires ModConfigEvent.Loading, while
            // this reads it once and fires nothing.
            CommentedFileConfig file = CommentedFileConfig.builder(configDir.resolve(config.getFileName())).sync().build();
            file.load();
            if (config.getSpec().correct(file) > 0) {
                file.save();
            }
            config.getSpec().acceptConfig(file);
        }
    }

    public Map<ModConfig.Type, Set<ModConfig>> configSets() {
        return configSets;
    }
}
