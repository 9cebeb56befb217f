// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleType: plain, written from this mod's calls.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    // overrideLimiter: no particle limiter in the stand-in, so it is not kept.
    protected ParticleType(boolean overrideLimiter) {
    }
}
