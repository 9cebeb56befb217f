/*
 * Turns a shell into one armed projectile. preparePellet keeps only the first pellet, slows it,
 * extends its life, and marks it explosive; explosion damage, radius and block breaking come from
 * config. Both hit callbacks pass the impact point to checkFuze. checkFuze clears the explosive
 * flag when the pellet has flown less than the arming distance, so the fuze state is settled at
 * the moment of impact.
 */
package com.tornelio.taczshotgunammo.shell.behavior;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.mixin.EntityKineticBulletAccessor;
import com.tornelio.taczshotgunammo.registry.ModParticles;
import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellBehavior;
import com.tornelio.taczshotgunammo.shell.ShotContext;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Разрывной заряд: одна медленная картечина со взрывателем.
 *
 * <p>Снаряд взводится только после дистанции взведения. Если попадание случилось раньше,
 * взрыв отменяется, и снаряд бьёт как обычная болванка.
 */
public final class Frag12Behavior implements ShellBehavior {

    @Override
    public boolean preparePellet(ServerLevel level, EntityKineticBullet pellet, int pelletIndex,
            ShotContext shot) {
        // Every index above zero returns false, so only pellet 0 is configured and reports true.
        if (pelletIndex > 0) {
            // Всего одна картечина — это снаряд с взрывателем, а не разброс.
            return false;
        }

        Pellets.makeSingleProjectile(pellet, ShotgunAmmoConfig.FRAG_IMPACT_SHARE.get());

        // Spread is 0.8 around the shot direction, using the level's random source. Speed is then
        // cut to 0.7 times and life is doubled, so a speed of 10 becomes 7.
        Pellets.aim(pellet, shot.direction, 0.8, level.f_46441_);
        Pellets.scaleSpeed(pellet, 0.7);
        Pellets.scaleLife(pellet, 2.0);

        EntityKineticBulletAccessor accessor = Pellets.access(pellet);
        // Pierce is fixed at 1 here rather than read from config.
        accessor.tacz_shotgun_ammo$setPierce(1);

        accessor.tacz_shotgun_ammo$setExplosive(true);
        accessor.tacz_shotgun_ammo$setExplosionDamage(
                ShotgunAmmoConfig.FRAG_EXPLOSION_DAMAGE.get().floatValue());
        accessor.tacz_shotgun_ammo$setExplosionRadius(
                ShotgunAmmoConfig.FRAG_EXPLOSION_RADIUS.get().floatValue());
        accessor.tacz_shotgun_ammo$setExplosionKnockback(true);
        accessor.tacz_shotgun_ammo$setExplosionDestroyBlock(
                ShotgunAmmoConfig.FRAG_DESTROY_BLOCKS.get());
        accessor.tacz_shotgun_ammo$setExplosionDelayCount(Integer.MAX_VALUE);

        return true;
    }

    @Override
    public void onHitEntity(ServerLevel level, EntityKineticBullet pellet, Entity target,
            EntityHurtByGunEvent.Pre event) {
        // The fuze check uses the centre of the target's bounding box as the impact point.
        checkFuze(level, pellet, target.m_20191_().m_82399_());
    }

    @Override
    public boolean onHitBlock(ServerLevel level, EntityKineticBullet pellet, BlockHitResult hit) {
        checkFuze(level, pellet, hit.m_82450_());
        return false;
    }

    /** Разоружаем взрыватель, если снаряд не пролетел дистанцию взведения. */
    private static void checkFuze(ServerLevel level, EntityKineticBullet pellet, Vec3 at) {
        // Travelled distance is compared with >=. With an arming distance of 3, a hit at 3.0 stays
        // explosive, while a hit at 2.9 is disarmed and only plays the sound and five spark
        // particles.
        if (Pellets.travelled(pellet, at) >= ShotgunAmmoConfig.FRAG_ARMING_DISTANCE.get()) {
            return;
        }

        Pellets.access(pellet).tacz_shotgun_ammo$setExplosive(false);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_,
                SoundEvents.f_11668_, SoundSource.PLAYERS, 0.4F, 1.8F);
        Effects.particles(level, ModParticles.METAL_SPARK.get(), at, 5, 0.05, 0.1);
    }
}
