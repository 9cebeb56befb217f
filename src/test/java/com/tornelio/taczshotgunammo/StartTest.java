package com.tornelio.taczshotgunammo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.network.SpecialShotMessage;
import com.tornelio.taczshotgunammo.registry.ModParticles;
import com.tornelio.taczshotgunammo.shell.ShellType;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.List;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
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

    private static boolean registered(ModConfig.Type type, Object spec) {
        return ConfigTracker.INSTANCE.configSets().get(type).stream().anyMatch(c -> c.getSpec() == spec);
    }

    @Test
    void bootRegistersParticlesConfigsAndServerHandlers() {
        for (String name : List.of("dragon_flame", "dragon_fireball", "dragon_spark", "dragon_flare", "dragon_ember",
                "dragon_smoke", "metal_spark", "glint", "wire", "salt_grain", "dust_puff", "trail_smoke")) {
            assertNotNull(ForgeRegistries.PARTICLE_TYPES.getValue(TaczShotgunAmmo.id(name)), name);
        }
        assertSame(ModParticles.WIRE.get(), ForgeRegistries.PARTICLE_TYPES.getValue(TaczShotgunAmmo.id("wire")));
        assertTrue(registered(ModConfig.Type.COMMON, ShotgunAmmoConfig.COMMON_SPEC));
        assertTrue(registered(ModConfig.Type.CLIENT, ShotgunAmmoConfig.CLIENT_SPEC));

        // The first tick's end turns the bolo shot into a wire, which the next tick runs across a zombie.
        ServerLevel level = host.server();
        Zombie shooter = Fixtures.zombie(level, 0.5, 64, 0.5);
        List<EntityKineticBullet> weights = Fixtures.fire(shooter, ShellType.BOLO, 8);
        weights.get(0).m_6034_(6, 64.5, -1);
        weights.get(1).m_6034_(6, 64.5, 2);
        Zombie caught = Fixtures.zombie(level, 6, 64, 0.5);
        host.tick();
        host.tick();
        assertNotNull(caught.m_21124_(MobEffects.f_19597_));
    }

    @Test
    void clientPartsStayOffTheDedicatedServer() {
        ParticleEngine engine = new ParticleEngine();
        host.modBus().post(new RegisterParticleProvidersEvent(engine));
        assertNull(engine.createParticle(ModParticles.DRAGON_FLAME.get(), 0, 0, 0, 0, 0, 0));

        NetworkEvent.Context context = new NetworkEvent.Context();
        SpecialShotMessage.handle(new SpecialShotMessage(ShellType.SLUG, 1, Vec3.f_82478_, new Vec3(1, 0, 0),
                new int[]{1}), () -> context);
        assertTrue(context.getPacketHandled());
        assertFalse(host.dist().isClient());
    }
}
