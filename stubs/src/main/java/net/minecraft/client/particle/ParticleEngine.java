// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.ParticleEngine: plain, written from this mod's calls.
// Like the game's resource reload, registering a sprite-set type fails without its particle definition.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        String path = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing particle definition " + path + " for " + id);
            }
            JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (JsonElement texture : json.getAsJsonObject().getAsJsonArray("textures")) {
                sprites.add(new TextureAtlasSprite(new ResourceLocation(texture.getAsString())));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        providers.put(type, registration.m_107419_(new Sprites(sprites)));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.m_6012_());
        return provider == null ? null
                : provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, dx, dy, dz);
    }

    public void m_107344_(Particle particle) {
        // A particle added here joins the list at once and is ticked by the next m_107388_; the
        // game queues it and moves it in only after ticking the particles already present.
        particles.add(particle);
    }

    public void m_107388_() {
        // There is no cap on live particles here; the game keeps at most 16384 per render type and
        // drops the oldest.
        particles.forEach(Particle::m_5989_);
        particles.removeIf(particle -> particle.f_107220_);
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    // The sprites of one definition, in the order its textures list them.
    private record Sprites(List<TextureAtlasSprite> sprites) implements SpriteSet {
        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) {
            return sprites.get(random.m_188503_(sprites.size()));
        }

        // Frames spread evenly over the lifetime: the first at age 0, the last at the end.
        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            return sprites.get(age * (sprites.size() - 1) / lifetime);
        }
    }
}
