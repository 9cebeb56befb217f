/*
 * Makes every pellet of a shell an igniting, tracer-drawn flame pellet with a capped speed, and
 * adds fire effects at discharge and on impact. onFire plays the muzzle sounds. Unless the range
 * is not positive or the shooter is in water, it then burns living entities inside a cone ahead of
 * the origin that pass range, angle and block line-of-sight checks. Hits on entities and blocks
 * both feed splash, which burns the other entities around the impact point. A block hit may also
 * place fire on the struck face. Cone and splash damage go through Effects.burn with the shooter
 * as owner.
 */
package com.tornelio.taczshotgunammo.shell.behavior;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.mixin.EntityKineticBulletAccessor;
import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellBehavior;
import com.tornelio.taczshotgunammo.shell.ShotContext;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Dragon's Breath: pellets set whatever they touch on fire and splash flames around the impact, and
 * the discharge itself burns whatever stands in a cone in front of the shooter.
 */
public final class DragonsBreathBehavior implements ShellBehavior {

    /** Tracer colour (RGBA) stored in each pellet's tracer override tag. */
    public static final int[] TRACER_COLOR = {255, 140, 40, 255};

    @Override
    public boolean preparePellet(ServerLevel level, EntityKineticBullet bullet, int index, ShotContext ctx) {
        EntityKineticBulletAccessor acc = Pellets.access(bullet);
        acc.tacz_shotgun_ammo$setIgniteEntity(true);
        acc.tacz_shotgun_ammo$setIgniteEntityTime(ShotgunAmmoConfig.DB_IGNITE_SECONDS.get());
        // every pellet draws as a tracer, coloured via the tracer override tag below
        acc.tacz_shotgun_ammo$setTracerAmmo(true);
        // Pellet damage is multiplied by the configured factor after the ignite settings above.
        Pellets.scaleDamage(bullet, ShotgunAmmoConfig.DB_DAMAGE_MULTIPLIER.get());
        acc.tacz_shotgun_ammo$setLife(ShotgunAmmoConfig.DB_PELLET_LIFE.get());
        acc.tacz_shotgun_ammo$setGravity(ShotgunAmmoConfig.DB_PELLET_GRAVITY.get().floatValue());
        // cap the pellet speed so the flames visibly leave the muzzle
        Vec3 velocity = bullet.m_20184_();
        double maxSpeed = ShotgunAmmoConfig.DB_PELLET_SPEED.get();
        // Compares squared lengths to avoid a square root. Only faster pellets are rescaled to
        // exactly maxSpeed along the same direction, and slower ones keep their speed.
        if (velocity.m_82556_() > maxSpeed * maxSpeed) {
            bullet.m_20256_(velocity.m_82541_().m_82490_(maxSpeed));
        }
        // The colour array is stored in the pellet's own persistent data under the tracer override
        // key.
        bullet.getPersistentData().m_128385_("tacz:tracer_override", TRACER_COLOR);
        return true;
    }

    @Override
    public void onFire(ServerLevel level, ShotContext ctx) {
        Vec3 origin = ctx.origin;
        Vec3 dir = ctx.direction;
        LivingEntity shooter = ctx.shooter;
        // muzzle roar + a secondary blast
        float pitch = 0.65f + level.f_46441_.m_188501_() * 0.2f;
        level.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_11705_, SoundSource.PLAYERS, 1.4f, pitch);
        level.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0f, 0.6f);

        double length = ShotgunAmmoConfig.DB_CONE_RANGE.get();
        // The sounds above play even when the cone is skipped here.
        if (length <= 0.0 || shooter.m_20069_()) return;

        double halfAngle = Math.toRadians(ShotgunAmmoConfig.DB_CONE_ANGLE.get());
        // The config value is used as the half angle. Example: 30 degrees gives a cosine limit of
        // about 0.866, so a target counts only when its unit direction dotted with the aim is at
        // least that.
        double cosLimit = Math.cos(halfAngle);
        Vec3 tip = origin.m_82549_(dir.m_82490_(length));
        // hull wide enough to cover the cone's widest point; the cosine test below trims the rest.
        // Nothing past the range counts, so the widening stops at the range (tan 90 is ~1.6e16).
        AABB hull = new AABB(origin, tip).m_82400_(length * Math.min(Math.tan(halfAngle), 1.0) + 1.0);

        int seconds = ShotgunAmmoConfig.DB_CONE_IGNITE_SECONDS.get();
        float base = ShotgunAmmoConfig.DB_CONE_DAMAGE.get().floatValue();

        for (LivingEntity target : level.m_6443_(LivingEntity.class, hull,
                e -> e != shooter && e.m_6084_() && !e.m_5833_() && !e.m_7307_(shooter))) {
            Vec3 center = target.m_20191_().m_82399_();
            Vec3 toTarget = center.m_82546_(origin);
            double dist = toTarget.m_82553_();
            // Half the target's width is added to the range, so a body straddling the far edge
            // still counts. A near-zero distance is skipped before it is divided by below.
            if (dist < 0.001 || dist > length + target.m_20205_() * 0.5) continue;
            if (toTarget.m_82490_(1.0 / dist).m_82526_(dir) < cosLimit) continue;      // outside the flame cone
            // A block between the origin and the target's centre spares the target from the cone.
            if (!Effects.hasLineOfSight(level, origin, center, shooter)) continue;
            Effects.burn(level, target, null, shooter, seconds, base);
        }
    }

    @Override
    public void onHitEntity(ServerLevel level, EntityKineticBullet bullet, Entity target, EntityHurtByGunEvent.Pre event) {
        if (bullet.m_20069_()) return; // no fire from a pellet in water
        // Any hit entity is set alight, living or not. It is then passed to splash so it is not
        // burned a second time.
        target.m_20254_(ShotgunAmmoConfig.DB_IGNITE_SECONDS.get());
        splash(level, bullet, target.m_20191_().m_82399_(), target);
    }

    @Override
    public boolean onHitBlock(ServerLevel level, EntityKineticBullet bullet, BlockHitResult hit) {
        if (bullet.m_20069_()) return false;
        splash(level, bullet, hit.m_82450_(), null);
        // Both the option and a random roll must pass. With a chance of 0.25, roughly one block
        // hit in four places fire.
        if (ShotgunAmmoConfig.DB_PLACE_FIRE.get() && level.f_46441_.m_188500_() < ShotgunAmmoConfig.DB_PLACE_FIRE_CHANCE.get()) {
            // Fire goes in the block beside the struck face, not in the struck block itself.
            BlockPos firePos = hit.m_82425_().m_121945_(hit.m_82434_());
            if (BaseFireBlock.m_49255_(level, firePos, hit.m_82434_())) {
                level.m_7731_(firePos, BaseFireBlock.m_49245_(level, firePos), 11);
            }
        }
        return false;
    }

    private static void splash(ServerLevel level, EntityKineticBullet bullet, Vec3 center, Entity alreadyHit) {
        double radius = ShotgunAmmoConfig.DB_SPLASH_RADIUS.get();
        if (radius <= 0.0) return;
        Entity shooter = bullet.m_19749_();
        float base = ShotgunAmmoConfig.DB_SPLASH_DAMAGE.get().floatValue();
        // Splash burns for half the pellet ignite time, rounded down by integer division and
        // floored at 1. For example, 5 seconds gives 2, and 1 second gives 1.
        int seconds = Math.max(1, ShotgunAmmoConfig.DB_IGNITE_SECONDS.get() / 2);

        // A cube reaching radius in each direction gathers candidates. The squared-distance check
        // below trims it to a sphere, measured from each target's box rather than its centre.
        AABB area = new AABB(center, center).m_82400_(radius);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, area,
                e -> e.m_6084_() && !e.m_5833_())) {
            // For block hits alreadyHit is null, so only the shooter is excluded.
            if (target == alreadyHit || target == shooter) continue;
            if (target.m_20191_().m_272282_(center) > radius * radius) continue;
            Effects.burn(level, target, bullet, shooter, seconds, base);
        }
    }
}
