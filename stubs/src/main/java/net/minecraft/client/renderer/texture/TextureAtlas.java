// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.TextureAtlas: plain, written from this mod's calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation f_118260_ = new ResourceLocation("textures/atlas/particles.png");
}
