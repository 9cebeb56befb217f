// Stand-in for TaCZ 1.1.x's com.tacz.guns.api.DefaultAssets: plain, written from this mod's calls.
package com.tacz.guns.api;

import net.minecraft.resources.ResourceLocation;

public final class DefaultAssets {
    /** The id an empty gun or attachment slot reads as. */
    public static final ResourceLocation EMPTY = new ResourceLocation("tacz", "empty");

    private DefaultAssets() {
    }
}
