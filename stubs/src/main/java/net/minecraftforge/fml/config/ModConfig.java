// Stand-in for Forge 47's net.minecraftforge.fml.config.ModConfig: plain, written from this mod's calls, on night-config.
package net.minecraftforge.fml.config;

import java.util.Locale;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final IConfigSpec<?> spec;
    private final String modId;

    /**
     * Takes the mod id as a string, where Forge's constructors take a ModContainer.
     */
    public ModConfig(Type type, IConfigSpec<?> spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public IConfigSpec<?> getSpec() {
        return spec;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }
}
