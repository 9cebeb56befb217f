// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ShaderInstance: plain, written from this mod's calls
// (no shaders here; only the type).
package net.minecraft.client.renderer;

public class ShaderInstance {
}
