// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level: plain, written from this mod's calls.
// Blocks in a map (air elsewhere), entities by id, game time, and the sounds played, kept for tests to read.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelReader {
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final List<SoundRecord> sounds = new ArrayList<>();
    private final boolean clientSide;
    private final DimensionType dimensionType;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<ResourceKey<DamageType>, Holder.Reference<DamageType>> damageTypes = new HashMap<>();
    private long gameTime;

    protected Level(boolean clientSide, DimensionType dimensionType) {
        this.clientSide = clientSide;
        this.dimensionType = dimensionType;
    }

    public record SoundRecord(SoundEvent sound, double x, double y, double z, SoundSource source, float volume, float pitch) {
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public DimensionType m_6042_() {
        return dimensionType;
    }

    public long m_46467_() {
        return gameTime;
    }

    public void tickTime() {
        gameTime++;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * flags are ignored: no neighbour updates, client sync or block callbacks run here.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos) || m_8055_(pos).equals(state)) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Always leaves air; the game leaves the block's fluid, so removing a waterlogged block
        // keeps water.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean m_151570_(BlockPos pos) {
        // A fixed range, -64 to 319; the game takes the dimension's own bounds.
        return pos.m_123342_() < -64 || pos.m_123342_() >= 320;
    }

    public boolean m_46749_(BlockPos pos) {
        // Every position in height counts as loaded; the game checks the chunk.
        return !m_151570_(pos);
    }

    public void m_46586_(BlockPos pos, Block block, BlockPos fromPos) {
    }

    public Map<Integer, Entity> entityMap() {
        return entities;
    }

    @Nullable
    public Entity m_6815_(int id) {
        return entityMap().get(id);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entityMap().values()) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /**
     * Always accepted, replacing any entity with the same id; the game can refuse an entity.
     */
    public boolean m_7967_(Entity entity) {
        entityMap().put(entity.m_19879_(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entityMap().remove(entity.m_19879_(), entity);
    }

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /**
     * player is ignored; in the game it is the one left out of the sound.
     */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundRecord(sound, x, y, z, source, volume, pitch));
    }

    /**
     * Particles are dropped; unlike sounds, nothing records them.
     */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void m_6493_(ParticleOptions options, boolean force, double x, double y, double z, double dx, double dy, double dz) {
    }

    // Only the damage-type registry exists; any damage-type key resolves (one holder per key).
    public RegistryAccess m_9598_() {
        return new RegistryAccess() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
                if (!key.equals(Registries.f_268580_)) {
                    throw new IllegalStateException("Missing registry: " + key);
                }
                Registry<DamageType> types = k -> damageTypes.computeIfAbsent(k, Holder.Reference::new);
                return (Registry<E>) (Registry<?>) types;
            }
        };
    }
}
