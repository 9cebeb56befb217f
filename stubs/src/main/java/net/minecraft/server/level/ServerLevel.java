// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel: plain, written from this mod's calls.
// New entities go through Forge's EntityJoinLevelEvent; particle bursts are kept for tests to read.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    public final List<ParticleRecord> particles = new ArrayList<>();

    public ServerLevel() {
        this(new DimensionType(false));
    }

    public ServerLevel(DimensionType dimensionType) {
        super(false, dimensionType);
    }

    public record ParticleRecord(ParticleOptions type, double x, double y, double z, int count,
                                 double dx, double dy, double dz, double speed) {
    }

    @Override
    public boolean m_7967_(Entity entity) {
        return !MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)) && super.m_7967_(entity);
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        // The burst is only recorded, and the call returns count, while the game sends the burst
        // to players and returns how many it reached.
        particles.add(new ParticleRecord(type, x, y, z, count, dx, dy, dz, speed));
        return count;
    }
}
