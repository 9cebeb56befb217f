/*
 * A singleton particle render type that draws glowing particles with additive blending and depth
 * writes switched off, then puts the GL state back. The two overridden methods bracket one batch.
 * m_6505_ sets the depth mask, blend function, shader and atlas texture, then starts the builder
 * on quads. m_6294_ passes the tesselator its call and then restores the default blend function
 * and depth writes.
 */
package com.tornelio.taczshotgunammo.client.particle;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;

/**
 * Draws the glowing {@link DragonFireParticle} styles with additive blending, so overlapping
 * flames and sparks brighten each other instead of covering each other.
 */
public final class AdditiveParticleRenderType implements ParticleRenderType {

    /**
     * The only instance. ParticlesTest compares a particle's render type to it with assertSame, so
     * it is matched by identity and the constructor below stays private.
     */
    public static final AdditiveParticleRenderType INSTANCE = new AdditiveParticleRenderType();

    private AdditiveParticleRenderType() {
    }

    @Override
    public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
        // Glowing quads stay see-through; writing depth would cut away the ones drawn after them.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        // SRC_ALPHA / ONE adds the colour scaled by alpha, so a fading particle dims to nothing
        // rather than darkening what is behind it.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.setShader(GameRenderer::m_172829_);
        RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
        // Quads are begun only after all the state above is set, so every particle added to the
        // builder in this batch is drawn under it.
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
    }

    @Override
    public void m_6294_(Tesselator tesselator) {
        // The default state is restored only after the tesselator call, so the batch itself is
        // still drawn additively.
        tesselator.m_85914_();
        // Render types drawn after this one expect the normal blend function and depth writes.
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true);
    }

    @Override
    public String toString() {
        // A readable name for this render type, prefixed with the mod's namespace.
        return "tacz_shotgun_ammo:additive";
    }
}
