/*
 * Declares the mod's particle types through a Forge deferred register. Each field is a handle that
 * resolves once the register has run. All twelve are plain SimpleParticleType entries built by the
 * same helper, so they carry no extra options data.
 */
package com.tornelio.taczshotgunammo.registry;

import com.tornelio.taczshotgunammo.TaczShotgunAmmo;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {

    /**
     * Entries are namespaced under MOD_ID, so "glint" becomes MOD_ID:glint.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, TaczShotgunAmmo.MOD_ID);

    /**
     * These initializers call register, which uses PARTICLES, so PARTICLES must stay declared
     * above them or static initialization would reach a null register.
     */
    public static final RegistryObject<SimpleParticleType> DRAGON_FLAME = register("dragon_flame");
    public static final RegistryObject<SimpleParticleType> DRAGON_FIREBALL = register("dragon_fireball");
    public static final RegistryObject<SimpleParticleType> DRAGON_SPARK = register("dragon_spark");
    public static final RegistryObject<SimpleParticleType> DRAGON_FLARE = register("dragon_flare");
    public static final RegistryObject<SimpleParticleType> DRAGON_EMBER = register("dragon_ember");
    public static final RegistryObject<SimpleParticleType> DRAGON_SMOKE = register("dragon_smoke");
    public static final RegistryObject<SimpleParticleType> METAL_SPARK = register("metal_spark");

    public static final RegistryObject<SimpleParticleType> GLINT = register("glint");

    public static final RegistryObject<SimpleParticleType> WIRE = register("wire");

    public static final RegistryObject<SimpleParticleType> SALT_GRAIN = register("salt_grain");
    public static final RegistryObject<SimpleParticleType> DUST_PUFF = register("dust_puff");
    public static final RegistryObject<SimpleParticleType> TRAIL_SMOKE = register("trail_smoke");

    private ModParticles() {
    }

    private static RegistryObject<SimpleParticleType> register(String name) {
        // The true argument is SimpleParticleType's override-limiter flag, which lets these
        // particles spawn past the client's usual distance and particle-level limits.
        return PARTICLES.register(name, () -> new SimpleParticleType(true));
    }
}
