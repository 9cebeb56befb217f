/*
 * Boots the mod on a dedicated server and checks what construction and setup leave behind: all
 * twelve particle types registered, and both the common and client config specs tracked by Forge.
 * It also checks that client-only code does nothing on the server: particle providers are not
 * attached, and a special-shot message is still marked as handled.
 */
package com.tornelio.taczshotgunammo;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.network.SpecialShotMessage;
import com.tornelio.taczshotgunammo.registry.ModParticles;
import com.tornelio.taczshotgunammo.shell.ShellType;

import java.util.List;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Job 1 on the dedicated server: what Forge's construction and setup of the mod leave behind. */
class StartTest {

    private static Host host;

    @BeforeAll
    static void boot() {
        host = Host.boot(Dist.DEDICATED_SERVER);
    }

    /**
     * Compares specs with ==, so only the exact spec object counts as registered, not an equal
     * copy.
     */
    private static boolean registered(ModConfig.Type type, Object spec) {
        return ConfigTracker.INSTANCE.configSets().get(type).stream().anyMatch(c -> c.getSpec() == spec);
    }

    @Test
    void bootRegistersParticlesAndConfigs() {
        // All twelve particle type names the mod registers.
        for (String name : List.of("dragon_flame", "dragon_fireball", "dragon_spark", "dragon_flare", "dragon_ember",
                "dragon_smoke", "metal_spark", "glint", "wire", "salt_grain", "dust_puff", "trail_smoke")) {
            assertNotNull(ForgeRegistries.PARTICLE_TYPES.getValue(TaczShotgunAmmo.id(name)), name);
        }
        // Checks that the registry object and the registry lookup give the very same instance, not
        // merely equal ones.
        assertSame(ModParticles.WIRE.get(), ForgeRegistries.PARTICLE_TYPES.getValue(TaczShotgunAmmo.id("wire")));
        assertTrue(registered(ModConfig.Type.COMMON, ShotgunAmmoConfig.COMMON_SPEC));
        assertTrue(registered(ModConfig.Type.CLIENT, ShotgunAmmoConfig.CLIENT_SPEC));
    }

    @Test
    void clientPartsStayOffTheDedicatedServer() {
        ParticleEngine engine = new ParticleEngine();
        // On the dedicated server, posting the provider event must leave the engine without a
        // provider, so createParticle returns null.
        host.modBus().post(new RegisterParticleProvidersEvent(engine));
        assertNull(engine.createParticle(ModParticles.DRAGON_FLAME.get(), 0, 0, 0, 0, 0, 0));

        NetworkEvent.Context context = new NetworkEvent.Context();
        // Handling a message on the server must still mark the packet as handled, even though no
        // effects are played there.
        SpecialShotMessage.handle(new SpecialShotMessage(ShellType.SLUG, 1, Vec3.f_82478_, new Vec3(1, 0, 0),
                new int[]{1}), () -> context);
        assertTrue(context.getPacketHandled());
    }
}
