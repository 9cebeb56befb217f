// Stand-in for Forge 47's net.minecraftforge.fml.config.IConfigSpec: plain, written from this mod's calls, on night-config.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Corrects the config in place; returns how many entries changed. */
    int correct(CommentedConfig config);

    /** Binds the loaded config so the spec's values read from it. */
    void acceptConfig(CommentedConfig config);
}
