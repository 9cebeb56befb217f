package com.tornelio.taczshotgunammo;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.network.ModNetwork;
import com.tornelio.taczshotgunammo.registry.ModParticles;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * The entry point. Deliberately thin: it wires the particle registry onto the mod event bus, opens
 * the network channel, registers the config specs, and keeps a LOGGER. Everything else lives in
 * its own class so this file stays a map of the mod rather than the territory itself.
 */
@Mod(TaczShotgunAmmo.MOD_ID)
public final class TaczShotgunAmmo {

    /** The mod id, shared with {@code mods.toml} and the resource-location namespace. */
    public static final String MOD_ID = "tacz_shotgun_ammo";

    /** The one logger this mod writes to. */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Runs once when the mod is constructed. Every step here only registers something; no game
     * state is touched yet.
     */
    public TaczShotgunAmmo() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Particle types must be registered on the mod bus; their sprite-set factories are bound
        // on the client at RegisterParticleProvidersEvent.
        ModParticles.PARTICLES.register(modBus);

        // Two config scopes: COMMON for gameplay settings, CLIENT for settings that stay on this
        // machine.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ShotgunAmmoConfig.COMMON_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ShotgunAmmoConfig.CLIENT_SPEC);

        // The mod bus fires commonSetup once. The channel is then built through enqueueWork
        // instead of directly from the event.
        modBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // The channel must be wired on both logical sides, so it goes up in common setup.
        event.enqueueWork(ModNetwork::register);
    }

    /** Shorthand for this mod's {@link ResourceLocation} namespace. */
    public static ResourceLocation id(String path) {
        // For example, id("spark") gives "tacz_shotgun_ammo:spark". A path with characters a
        // ResourceLocation rejects throws here.
        return new ResourceLocation(MOD_ID, path);
    }
}
