// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel: plain, written from this mod's calls.
// It sees the integrated server's entities (what the real client gets synced) but keeps its own blocks.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Map<Integer, Entity> entities;

    public ClientLevel(ServerLevel server) {
        super(true, server.m_6042_());
        this.entities = server.entityMap();
    }

    @Override
    public Map<Integer, Entity> entityMap() {
        return entities;
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        // Every call spawns the particle here, while the game routes it through the level
        // renderer, which may drop it by camera distance or by the particles option.
        spawn(options, x, y, z, dx, dy, dz);
    }

    // No distance or particle-setting limiter here, so force changes nothing.
    @Override
    public void m_6493_(ParticleOptions options, boolean force, double x, double y, double z,
                        double dx, double dy, double dz) {
        spawn(options, x, y, z, dx, dy, dz);
    }

    private void spawn(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        ParticleEngine engine = Minecraft.m_91087_().particleEngine;
        Particle particle = engine.createParticle(options, x, y, z, dx, dy, dz);
        if (particle != null) {
            engine.m_107344_(particle);
        }
    }
}
