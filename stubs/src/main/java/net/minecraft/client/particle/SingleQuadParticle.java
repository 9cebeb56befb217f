// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.SingleQuadParticle: plain, written from this mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    /**
     * This starts at 0 here; the game's constructor gives it a random value.
     */
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public float m_5902_(float partialTick) {
        return f_107663_;
    }
}
