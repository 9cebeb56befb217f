// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.TextureManager: plain, written from this mod's
// calls (no textures are loaded; only the type).
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
