package com.tornelio.taczshotgunammo.shell;

import com.tornelio.taczshotgunammo.mixin.EntityKineticBulletAccessor;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * How a behavior touches a shot: properties on TaCZ's own pellet. Nothing here simulates
 * projectile physics.
 */
public final class Pellets {

    private Pellets() {
    }

    /**
     * This cast throws unless EntityKineticBulletAccessor has been mixed into EntityKineticBullet.
     */
    public static EntityKineticBulletAccessor access(EntityKineticBullet pellet) {
        return (EntityKineticBulletAccessor) pellet;
    }

    /** Multiplies the pellet's shot damage multiplier by {@code factor}. */
    public static void scaleDamage(EntityKineticBullet pellet, double factor) {
        EntityKineticBulletAccessor a = access(pellet);
        // Scaling compounds: two calls with 0.5 leave a quarter of the original multiplier.
        a.tacz_shotgun_ammo$setShotDamageMultiplier(a.tacz_shotgun_ammo$getShotDamageMultiplier() * (float) factor);
    }

    /** Sets the pellet's damage modifier to {@code share}, for rounds that land as a single hit. */
    public static void makeSingleProjectile(EntityKineticBullet pellet, double share) {
        // Overwrites rather than scales, so any earlier modifier is replaced.
        access(pellet).tacz_shotgun_ammo$setDamageModifier((float) share);
    }

    /** Adds to TaCZ's own armor ignore, clamped to the range 0..1. */
    public static void addArmorPenetration(EntityKineticBullet pellet, double bonus) {
        EntityKineticBulletAccessor a = access(pellet);
        // Ignore 0.8 with a bonus of 0.5 clamps to 1.0, and a negative bonus cannot take it below
        // 0.
        a.tacz_shotgun_ammo$setArmorIgnore(Mth.m_14036_(a.tacz_shotgun_ammo$getArmorIgnore() + (float) bonus, 0.0F, 1.0F));
    }

    /** At least a little, so a pellet with zero knockback can still be shoved. */
    public static void scaleKnockback(EntityKineticBullet pellet, double factor) {
        EntityKineticBulletAccessor a = access(pellet);
        // The floor applies before scaling, so knockback 0 with factor 3 becomes 0.3, but factor 0
        // still gives 0.
        a.tacz_shotgun_ammo$setKnockback(Math.max(a.tacz_shotgun_ammo$getKnockback(), 0.1F) * (float) factor);
    }

    /** Scales the pellet's remaining life, never below one tick. */
    public static void scaleLife(EntityKineticBullet pellet, double factor) {
        EntityKineticBulletAccessor a = access(pellet);
        // Life 10 with factor 0.04 rounds to 0 and is raised to 1.
        a.tacz_shotgun_ammo$setLife(Math.max(1, Math.round(a.tacz_shotgun_ammo$getLife() * (float) factor)));
    }

    /** Scales the pellet's velocity by {@code factor}. */
    public static void scaleSpeed(EntityKineticBullet pellet, double factor) {
        pellet.m_20256_(pellet.m_20184_().m_82490_(factor));
    }

    /**
     * Point a pellet down a cone around {@code direction}, keeping its muzzle speed, and inherit
     * the shooter's motion. {@code spreadDegrees} is the cone's half-width.
     */
    public static void aim(EntityKineticBullet pellet, Vec3 direction, double spreadDegrees, RandomSource random) {
        // Speed is read before the shooter's motion is added, so the inherited motion comes on top
        // of muzzle speed.
        double speed = pellet.m_20184_().m_82553_();
        Vec3 dir = cone(direction, spreadDegrees, random);
        pellet.m_20256_(dir.m_82490_(speed).m_82549_(inheritedMotion(pellet)));
    }

    /** Pull a pellet's flight towards {@code direction} by the fraction {@code amount}, keeping its speed. */
    public static void tighten(EntityKineticBullet pellet, Vec3 direction, double amount) {
        Vec3 v = pellet.m_20184_();
        double speed = v.m_82553_();
        // A pellet this slow has no usable heading, and dividing by its speed would blow up.
        if (speed < 1.0E-6) {
            return;
        }
        // Blends the unit heading toward direction and renormalises. Amount 0 keeps the heading
        // and 1 takes direction.
        Vec3 dir = v.m_82490_(1.0 / speed).m_165921_(direction, amount).m_82541_();
        pellet.m_20256_(dir.m_82490_(speed));
    }

    /**
     * A random direction within a cone around {@code axis}, uniform over the cone's cross-section.
     */
    public static Vec3 cone(Vec3 axis, double spreadDegrees, RandomSource random) {
        if (spreadDegrees <= 0.0) {
            return axis.m_82541_();
        }
        // Spread is the tangent, the radius on a plane one unit ahead of a unit axis. For example,
        // 10 degrees gives about 0.176.
        double spread = Math.tan(Math.toRadians(spreadDegrees));
        // Near-vertical axes use x as the reference, so the cross product does not collapse to
        // zero.
        Vec3 up = Math.abs(axis.f_82480_) > 0.95 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 right = axis.m_82537_(up).m_82541_();
        Vec3 realUp = right.m_82537_(axis).m_82541_();

        double angle = random.m_188500_() * Math.PI * 2.0;
        // sqrt() so density is uniform across the cone's area, not its radius.
        double radius = Math.sqrt(random.m_188500_()) * spread;
        return axis.m_82549_(right.m_82490_(Math.cos(angle) * radius))
                .m_82549_(realUp.m_82490_(Math.sin(angle) * radius))
                .m_82541_();
    }

    /** A direction {@code degrees} off {@code axis}, turned to its side. */
    public static Vec3 sideways(Vec3 axis, double degrees) {
        Vec3 up = Math.abs(axis.f_82480_) > 0.95 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 right = axis.m_82537_(up).m_82541_();
        return axis.m_82549_(right.m_82490_(Math.tan(Math.toRadians(degrees)))).m_82541_();
    }

    private static Vec3 inheritedMotion(EntityKineticBullet pellet) {
        if (pellet.m_19749_() instanceof LivingEntity shooter) {
            Vec3 m = shooter.m_20184_();
            // Vertical motion is dropped while the shooter is on the ground.
            return new Vec3(m.f_82479_, shooter.m_20096_() ? 0.0 : m.f_82480_, m.f_82481_);
        }
        return Vec3.f_82478_;
    }

    /** Distance the pellet has flown from where it left the muzzle. */
    public static double travelled(EntityKineticBullet pellet, Vec3 at) {
        Vec3 start = access(pellet).tacz_shotgun_ammo$getStartPos();
        // With no recorded start, the pellet counts as infinitely far, beyond any range limit.
        return start == null ? Double.MAX_VALUE : start.m_82554_(at);
    }
}
