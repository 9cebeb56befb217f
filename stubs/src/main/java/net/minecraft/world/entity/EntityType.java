// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType: plain, written from this mod's calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> f_20501_ = new EntityType<>(Zombie::new, 0.6F, 1.95F, false);
    /**
     * Fixed at 2.04 for every slime; the game scales a slime's box by its size.
     */
    public static final EntityType<Slime> f_20526_ = new EntityType<>(Slime::new, 2.04F, 2.04F, false);
    public static final EntityType<Player> f_20532_ = new EntityType<>(null, 0.6F, 1.8F, false);
    @Nullable
    private final EntityFactory<T> factory;
    final float width;
    final float height;
    final boolean fireImmune;

    public EntityType(@Nullable EntityFactory<T> factory, float width, float height, boolean fireImmune) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
    }

    @Nullable
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
