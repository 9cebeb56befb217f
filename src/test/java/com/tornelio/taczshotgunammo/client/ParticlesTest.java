/*
 * Checks the particles the client builds for the mod's twelve types. Each type gets its style, a
 * sprite named after the type, an existing texture file, the additive or translucent render type,
 * and a light value matching that choice. It also traces the flame's eased growth, fading and spin
 * tick by tick, and checks that flares take their size from the x speed and do not move. Private
 * state is read through Fixtures.field.
 */
package com.tornelio.taczshotgunammo.client;

import static java.util.Map.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tornelio.taczshotgunammo.Fixtures;
import com.tornelio.taczshotgunammo.client.particle.AdditiveParticleRenderType;
import com.tornelio.taczshotgunammo.client.particle.DragonFireParticle;
import com.tornelio.taczshotgunammo.client.particle.DragonFireParticle.Style;
import com.tornelio.taczshotgunammo.registry.ModParticles;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Job 16: the particles the client builds for the twelve types. */
class ParticlesTest {

    private static Host host;

    @BeforeAll
    static void boot() {
        host = Host.boot(Dist.CLIENT);
    }

    /** Added through the client level at (1, 2, 3), as the effects add them. */
    private static DragonFireParticle spawn(RegistryObject<SimpleParticleType> type, double vx) {
        List<Particle> particles = Minecraft.m_91087_().particleEngine.particles;
        particles.clear();
        host.client().m_7106_(type.get(), 1, 2, 3, vx, 0.5, 0.25);
        return (DragonFireParticle) particles.get(0);
    }

    private static float f(Particle p, String field) {
        return (float) Fixtures.field(p, field);
    }

    @Test
    void eachTypeBuildsItsStyleWithItsDefinitionAndRenderType() throws ReflectiveOperationException {
        // m_6355_ is read reflectively. Additive styles must return 0xF000F0 from it, and every
        // other style must return something else.
        Method light = DragonFireParticle.class.getDeclaredMethod("m_6355_", float.class);
        light.setAccessible(true);
        for (var e : Map.ofEntries(entry(ModParticles.DRAGON_FLAME, Style.FLAME),
                entry(ModParticles.DRAGON_FIREBALL, Style.FIREBALL), entry(ModParticles.DRAGON_SPARK, Style.SPARK),
                entry(ModParticles.DRAGON_FLARE, Style.FLARE), entry(ModParticles.DRAGON_EMBER, Style.EMBER),
                entry(ModParticles.DRAGON_SMOKE, Style.SMOKE), entry(ModParticles.METAL_SPARK, Style.METAL_SPARK),
                entry(ModParticles.GLINT, Style.GLINT), entry(ModParticles.WIRE, Style.WIRE),
                entry(ModParticles.SALT_GRAIN, Style.SALT_GRAIN), entry(ModParticles.DUST_PUFF, Style.DUST_PUFF),
                entry(ModParticles.TRAIL_SMOKE, Style.TRAIL_SMOKE)).entrySet()) {
            ResourceLocation id = e.getKey().getId();
            Style style = e.getValue();
            DragonFireParticle p = spawn(e.getKey(), 0.5);
            assertSame(style, Fixtures.field(p, "style"), id.toString());
            // The sprite's name must equal the particle type's id.
            assertEquals(id, ((TextureAtlasSprite) Fixtures.field(p, "sprite")).name());
            // The texture must exist as a PNG under the type's namespace at
            // textures/particle/<path>.png.
            assertNotNull(getClass().getResource("/assets/" + id.m_135827_() + "/textures/particle/" + id.m_135815_() + ".png"));
            // Additive styles must use the shared additive instance and all others
            // ParticleRenderType.f_107431_, both checked by identity.
            assertSame(style.additive() ? AdditiveParticleRenderType.INSTANCE : ParticleRenderType.f_107431_, p.m_7556_());
            if (style.additive()) {
                assertEquals(0xF000F0, light.invoke(p, 1.0F), id.toString());
            } else {
                assertNotEquals(0xF000F0, light.invoke(p, 1.0F), id.toString());
            }
        }
    }

    @Test
    void flameGrowsEasingOutAndFadesOverItsLife() {
        DragonFireParticle p = spawn(ModParticles.DRAGON_FLAME, 0.5);
        Style s = Style.FLAME;
        // start is the size read before the first tick. end scales it by the style's endSize /
        // startSize ratio.
        float start = f(p, "f_107663_");
        float end = start * s.endSize() / s.startSize();
        int life = (int) Fixtures.field(p, "f_107225_");
        float spin = Float.NaN;
        for (int age = 1; age <= life; age++) {
            float before = f(p, "f_107663_");
            float roll = f(p, "f_107231_");
            p.m_5989_();
            // Each tick must copy the roll value read before the tick into f_107204_.
            assertEquals(roll, f(p, "f_107204_"));
            // The spin measured on the first tick must repeat unchanged on every later tick.
            spin = age == 1 ? f(p, "f_107231_") - roll : spin;
            assertEquals(spin, f(p, "f_107231_") - roll, 1e-4);
            float progress = (float) age / life;
            // Ease-out growth: at progress 0.5 the size has covered 1 - 0.25 = 0.75 of the
            // distance from start to end.
            float size = start + (end - start) * (1 - (1 - progress) * (1 - progress));
            assertEquals(size, f(p, "f_107663_"), 1e-5);
            // m_5902_(0.5F) must return the midpoint of the size before and after the tick.
            assertEquals((before + size) / 2, p.m_5902_(0.5F), 1e-5);
            // Alpha is startAlpha × (1 - progress^fadePower), which reaches 0 when age equals
            // life.
            assertEquals(s.startAlpha() * (1 - Math.pow(progress, s.fadePower())), f(p, "f_107230_"), 1e-5);
        }
        assertEquals(0.0F, f(p, "f_107230_"));
        assertTrue(spin != 0 && Math.abs(spin) <= s.rollSpeed(), "spin " + spin);
        // One tick past its life, the particle sets its boolean field f_107220_.
        p.m_5989_();
        assertTrue((boolean) Fixtures.field(p, "f_107220_"));
    }

    @Test
    void flareTakesItsSizeFromTheXSpeedAndStaysInPlace() {
        DragonFireParticle fast = spawn(ModParticles.DRAGON_FLARE, 2.0);
        DragonFireParticle backwards = spawn(ModParticles.DRAGON_FLARE, -3.0);
        DragonFireParticle flame = spawn(ModParticles.DRAGON_FLAME, 2.0);
        // With an x speed of 2, the size is 2 × startSize times a factor in [0.8, 1.2).
        float fastScale = f(fast, "f_107663_") / (2.0F * Style.FLARE.startSize());
        // With an x speed of -3, the size is startSize times a factor in the same range, so a
        // negative speed does not scale it.
        float backScale = f(backwards, "f_107663_") / Style.FLARE.startSize();
        assertTrue(fastScale >= 0.8F && fastScale < 1.2F, "scale " + fastScale);
        assertTrue(backScale >= 0.8F && backScale < 1.2F, "scale " + backScale);
        fast.m_5989_();
        flame.m_5989_();
        // After one tick the flare is still at (1, 2, 3). The flame with x speed 2 has moved from
        // x 1 to x 3.
        assertEquals(List.of(1.0, 2.0, 3.0), List.of(Fixtures.field(fast, "f_107212_"),
                Fixtures.field(fast, "f_107213_"), Fixtures.field(fast, "f_107214_")));
        assertEquals(3.0, (double) Fixtures.field(flame, "f_107212_"), 1e-9);
    }
}
