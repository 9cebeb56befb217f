/*
 * Binds a sprite-set provider to each of twelve particle types when the client fires
 * RegisterParticleProvidersEvent on the mod bus. Every type is drawn by DragonFireParticle, and
 * the Style passed in is what sets them apart. Each Style is paired with the particle type of the
 * same name, so a new type needs both a ModParticles entry and a line here.
 */
package com.tornelio.taczshotgunammo.client;

import com.tornelio.taczshotgunammo.TaczShotgunAmmo;
import com.tornelio.taczshotgunammo.client.particle.DragonFireParticle;
import com.tornelio.taczshotgunammo.registry.ModParticles;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side wiring: particle factories, registered on the mod bus with one
 * {@link DragonFireParticle.Style} per particle type.
 */
@Mod.EventBusSubscriber(modid = TaczShotgunAmmo.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    /**
     * A static holder that is never instantiated; the annotation only registers its static
     * methods.
     */
    private ClientSetup() {}

    /**
     * Static, because the class-level subscriber registers static methods on the mod bus, which is
     * the bus RegisterParticleProvidersEvent is posted to.
     */
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Calling get() resolves the types that ModParticles.PARTICLES registered on the mod bus
        // in the entry-point constructor. The lambda receives the event's sprite set and hands it
        // to the provider together with the style.
        event.registerSpriteSet(ModParticles.DRAGON_FLAME.get(),
                s -> DragonFireParticle.provider(s, DragonFireParticle.Style.FLAME));
        event.registerSpriteSet(ModParticles.DRAGON_FIREBALL.get(),
                s -> DragonFireParticle.provider(s, DragonFireParticle.Style.FIREBALL));
        event.registerSpriteSet(ModParticles.DRAGON_SPARK.get(),
                s -> DragonFireParticle.provider(s, DragonFireParticle.Style.SPARK));
        event.registerSpriteSet(ModParticles.DRAGON_FLARE.get(),
                s -> DragonFireParticle.provider(s, DragonFireParticle.Style.FLARE));
        event.registerSpriteSet(ModParticles.DRAGON_EMBER.get(),
                s -> DragonFireParticle.provider(s, DragonFireParticle.Style.EMBER));
        event.registerSpriteSet(ModParticles.DRAGON_SMOKE.get(),
                s -> DragonFireParticle.provider(s, DragonFireParticle.Style.SMOKE));
        // The types from here on are not dragon fire, but they still use the same particle class,
        // each with its own style.
        event.registerSpriteSet(ModParticles.METAL_SPARK.get(),
                s -> DragonFireParticle.provider(s, DragonFireParticle.Style.METAL_SPARK));
        event.registerSpriteSet(ModParticles.GLINT.get(),
                s -> DragonFireParticle.provider(s, DragonFireParticle.Style.GLINT));
        event.registerSpriteSet(ModParticles.WIRE.get(),
                s -> DragonFireParticle.provider(s, DragonFireParticle.Style.WIRE));
        event.registerSpriteSet(ModParticles.SALT_GRAIN.get(),
                s -> DragonFireParticle.provider(s, DragonFireParticle.Style.SALT_GRAIN));
        event.registerSpriteSet(ModParticles.DUST_PUFF.get(),
                s -> DragonFireParticle.provider(s, DragonFireParticle.Style.DUST_PUFF));
        event.registerSpriteSet(ModParticles.TRAIL_SMOKE.get(),
                s -> DragonFireParticle.provider(s, DragonFireParticle.Style.TRAIL_SMOKE));
    }
}
