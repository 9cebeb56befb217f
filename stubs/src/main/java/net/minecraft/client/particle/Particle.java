// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.Particle: plain, written from this mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected double xo, yo, zo;
    protected double f_107212_, f_107213_, f_107214_;
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107219_ = true;
    protected boolean f_107220_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    /**
     * This starts at 0 here, so m_5989_ ends a particle on its first call unless a subclass sets
     * it; the game's constructor gives it a random value.
     */
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    protected float f_107231_, f_107204_;
    protected float f_172258_ = 0.98F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.xo = this.f_107212_ = x;
        this.yo = this.f_107213_ = y;
        this.zo = this.f_107214_ = z;
    }

    public void m_5989_() {
        xo = f_107212_;
        yo = f_107213_;
        zo = f_107214_;
        if (f_107224_++ >= f_107225_) {
            f_107220_ = true;
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        // No block collision in the stand-in: hasPhysics (f_107219_) is not consulted.
        f_107212_ += f_107215_;
        f_107213_ += f_107216_;
        f_107214_ += f_107217_;
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    // No light engine in the stand-in: every spot is unlit.
    protected int m_6355_(float partialTick) {
        return 0;
    }

    public abstract ParticleRenderType m_7556_();
}
