// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistries: plain, written from this mod's calls.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;

public class ForgeRegistries {
    /**
     * Only particle types exist here.
     */
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>();
}
