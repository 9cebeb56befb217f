// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem: plain, written from this mod's calls.
// There is no GL here: every call is a no-op.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void depthMask(boolean write) {
    }

    public static void enableBlend() {
    }

    public static void blendFunc(GlStateManager.SourceFactor source, GlStateManager.DestFactor dest) {
    }

    public static void defaultBlendFunc() {
    }

    /**
     * The supplier is never called here, whereas Minecraft's RenderSystem calls it to get the
     * shader.
     */
    public static void setShader(Supplier<ShaderInstance> shader) {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }
}
