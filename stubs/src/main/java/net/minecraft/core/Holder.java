// Stand-in for Minecraft 1.20.1's net.minecraft.core.Holder: plain, written from this mod's calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;

        public Reference(ResourceKey<T> key) {
            this.key = key;
        }

        public ResourceKey<T> key() {
            return key;
        }
    }
}
