// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.GlStateManager: plain, written from this mod's calls
// (only the blend factors it names).
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    private GlStateManager() {
    }

    public enum SourceFactor {
        SRC_ALPHA
    }

    public enum DestFactor {
        ONE
    }
}
