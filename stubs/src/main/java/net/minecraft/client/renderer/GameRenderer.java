// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.GameRenderer: plain, written from this mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance PARTICLE_SHADER = new ShaderInstance();
    private final Camera mainCamera = new Camera();

    public Camera m_109153_() {
        return mainCamera;
    }

    public static ShaderInstance m_172829_() {
        return PARTICLE_SHADER;
    }
}
