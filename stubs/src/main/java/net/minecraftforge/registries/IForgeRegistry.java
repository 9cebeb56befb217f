// Stand-in for Forge 47's net.minecraftforge.registries.IForgeRegistry: plain, written from this mod's calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    /** Null when the value is not registered. */
    ResourceLocation getKey(V value);

    /** Null when nothing is registered under the key. */
    V getValue(ResourceLocation key);
}
