package com.tornelio.taczshotgunammo.client;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.registry.ModParticles;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Dragon's Breath particle language, split into phases:
 *  - {@link #muzzleBlast}: a large expanding blast volume in front of the muzzle;
 *  - {@link #pelletTrail}: a trail laid along the flight line of one pellet;
 *  - {@link #impact}: a layered detonation (flash + flame + fireball + sparks + embers + smoke);
 *  - {@link #burnOut}: a small flame and embers where a pellet expires.
 *
 * Everything is client-local; counts scale with the configured particle density.
 */
public final class DragonsBreathFx {
    private DragonsBreathFx() {
    }

    /** Scaled particle count: {@code base} * user density with a small per-call jitter. */
    private static int count(RandomSource rng, float base) {
        float d = ShotgunAmmoConfig.PARTICLE_DENSITY.get().floatValue();
        // The jitter factor lies in [0.75, 1.25), so base 16 at density 1.0 gives a scaled value
        // from 12 up to just under 20.
        float scaled = base * d * (0.75f + rng.m_188501_() * 0.5f);
        int n = (int) scaled;
        // The fractional part rounds up with matching probability, so 2.3 gives 3 about 30% of the
        // time and 2 otherwise. Density 0 always gives 0.
        return n + (rng.m_188501_() < scaled - n ? 1 : 0);
    }

    /**
     * Adds gaussian noise per axis, with spread as the deviation, then renormalises. The result is
     * unit length, so callers set the speed by scaling.
     */
    private static Vec3 jitter(RandomSource rng, Vec3 dir, double spread) {
        return dir.m_82520_(rng.m_188583_() * spread, rng.m_188583_() * spread,
                rng.m_188583_() * spread).m_82541_();
    }

    private static Vec3 randomUnit(RandomSource rng) {
        // A normalised vector of three gaussians points in a uniformly random direction.
        return new Vec3(rng.m_188583_(), rng.m_188583_(), rng.m_188583_()).m_82541_();
    }

    private static void add(ClientLevel level, ParticleOptions type, boolean alwaysShow,
            Vec3 pos, Vec3 vel) {
        level.m_6493_(type, alwaysShow, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                vel.f_82479_, vel.f_82480_, vel.f_82481_);
    }

    private static double between(RandomSource rng, double min, double max) {
        return min + rng.m_188500_() * (max - min);
    }

    // ── Phase 1: muzzle burst ─────────────────────────────────────────────

    public static void muzzleBlast(ClientLevel level, Vec3 muzzle, Vec3 dir, boolean firstPerson) {
        // Draws from the level's shared random source, so the effects are not reproducible between
        // calls.
        RandomSource r = level.f_46441_;
        // First-person: anchor the blast a little in front of the muzzle;
        // third-person uses the real muzzle position.
        Vec3 origin = firstPerson ? muzzle.m_82549_(dir.m_82490_(0.35D)) : muzzle;

        // ── flash (always visible) ──
        add(level, ModParticles.DRAGON_FLARE.get(), true, origin,
                new Vec3(firstPerson ? 2.0 : 2.8, 0.0, 0.0));
        // These distances along dir are in blocks only when dir is unit length, which holds for
        // every offset in this method.
        add(level, ModParticles.DRAGON_FLARE.get(), true, origin.m_82549_(dir.m_82490_(1.6D)),
                new Vec3(2.2, 0.0, 0.0));
        add(level, ModParticles.DRAGON_FLARE.get(), true, origin.m_82549_(dir.m_82490_(3.4D)),
                new Vec3(1.5, 0.0, 0.0));

        // ── fireballs (alwaysShow): slower travel gives a clear cone / barrel read ──
        int fb = count(r, 16f);
        for (int i = 0; i < fb; i++) {
            Vec3 vel = jitter(r, dir, 0.16).m_82490_(between(r, 0.20, 0.85));
            // In first person, fireballs start at least 0.4 past the shifted origin; in third
            // person they may start at the muzzle itself.
            Vec3 pos = origin.m_82549_(dir.m_82490_(between(r, firstPerson ? 0.4 : 0.0, 1.2)));
            add(level, ModParticles.DRAGON_FIREBALL.get(), true, pos,
                    vel.m_82520_(0.0, 0.010, 0.0));
        }

        // ── flames: narrow, fast cone ──
        int flame = count(r, 34f);
        for (int i = 0; i < flame; i++) {
            Vec3 vel = jitter(r, dir, 0.11).m_82490_(between(r, 0.7, 2.1));
            add(level, ModParticles.DRAGON_FLAME.get(), false,
                    origin.m_82549_(dir.m_82490_(between(r, 0.0, 0.8))), vel);
        }

        // ── sparks ──
        int sparks = count(r, 26f);
        for (int i = 0; i < sparks; i++) {
            Vec3 vel = jitter(r, dir, 0.28).m_82490_(between(r, 0.9, 2.6));
            add(level, ModParticles.DRAGON_SPARK.get(), false, origin, vel);
        }

        // ── glowing embers that hang in the air and drift up ──
        int embers = count(r, 34f);
        for (int i = 0; i < embers; i++) {
            // The 0.08 upward bias is added after scaling, so even the slowest embers rise.
            Vec3 vel = jitter(r, dir, 0.40).m_82490_(between(r, 0.3, 1.5))
                    .m_82520_(0.0, 0.08, 0.0);
            add(level, ModParticles.DRAGON_EMBER.get(), false,
                    origin.m_82549_(dir.m_82490_(between(r, 0.0, 2.0))), vel);
        }

        // ── smoke cloud trailing the flame ──
        int smoke = count(r, 7f);
        for (int i = 0; i < smoke; i++) {
            Vec3 pos = origin.m_82549_(dir.m_82490_(between(r, 0.8, 3.0)))
                    .m_82549_(randomUnit(r).m_82490_(0.3));
            Vec3 vel = dir.m_82490_(between(r, 0.02, 0.08)).m_82520_(0.0, 0.025, 0.0);
            add(level, ModParticles.DRAGON_SMOKE.get(), false, pos, vel);
        }
    }

    // ── Phase 2: in-flight sustained trail ────────────────────────────────

    /**
     * Flight of one pellet from {@code from} to {@code to}, laid as a line of glowing flame
     * particles drifting forward, with a flare, a possible spark at the head and an occasional
     * ember along the segment.
     * If {@code hideNear} is non-null, points within 1.2 blocks of it are skipped.
     */
    public static void pelletTrail(ClientLevel level, Vec3 from, Vec3 to, @Nullable Vec3 hideNear) {
        RandomSource r = level.f_46441_;
        Vec3 seg = to.m_82546_(from);
        double len = seg.m_82553_();
        // Rejects near-zero segments before dir divides by len.
        if (len < 1.0E-4) {
            return;
        }
        Vec3 dir = seg.m_82490_(1.0 / len);
        float d = ShotgunAmmoConfig.PARTICLE_DENSITY.get().floatValue();
        // One flame per 0.28 blocks at density 1, clamped to 1..24. A 2.8-block segment gives 10;
        // a 10-block segment would give 36 and is capped at 24. Density 0 still yields one step.
        int steps = Mth.m_14045_(Mth.m_14165_(len / 0.28 * d), 1, 24);

        for (int i = 0; i < steps; i++) {
            // random offset within each step
            double t = (i + r.m_188500_()) / steps;
            Vec3 pos = from.m_82549_(seg.m_82490_(t));
            // Compares squared distances, so 1.44 corresponds to 1.2 blocks.
            if (hideNear != null && pos.m_82557_(hideNear) < 1.2D * 1.2D) {
                continue;
            }
            // Drift biased forward so the stream reads as flowing into the target.
            Vec3 vel = randomUnit(r).m_82490_(0.020D).m_82549_(dir.m_82490_(0.04D));
            add(level, ModParticles.DRAGON_FLAME.get(), false, pos, vel);
        }

        // Near the head: a small core of flare + beads so the projectile itself reads as fire.
        if (hideNear != null && to.m_82557_(hideNear) < 1.2D * 1.2D) {
            // When the head is near hideNear, the flare, spark and bead are all skipped, not just
            // the flare.
            return;
        }
        add(level, ModParticles.DRAGON_FLARE.get(), false, to, new Vec3(0.75, 0.0, 0.0));
        // This probability scales with density. From about density 1.18 upward the spark always
        // appears.
        if (r.m_188501_() < 0.85f * d) {
            add(level, ModParticles.DRAGON_SPARK.get(), false, to, randomUnit(r).m_82490_(0.12D));
        }
        if (r.m_188501_() < 0.55f * d) {
            // sparse floating beads along the segment
            Vec3 beadVel = dir.m_82490_(between(r, 0.05, 0.30)).m_82549_(randomUnit(r).m_82490_(0.08D));
            add(level, ModParticles.DRAGON_EMBER.get(), false,
                    from.m_82549_(seg.m_82490_(r.m_188500_())), beadVel);
        }
    }

    // ── Phase 3: impact detonation ────────────────────────────────────────

    /**
     * Detonation at {@code pos} with {@code normal} pointing away from the struck surface (null =
     * no surface; straight up is used).
     */
    public static void impact(ClientLevel level, Vec3 pos, @Nullable Vec3 normal) {
        RandomSource r = level.f_46441_;
        // The offsets below assume that a supplied normal is unit length.
        Vec3 n = normal != null ? normal : new Vec3(0.0, 1.0, 0.0);
        Vec3 center = pos.m_82549_(n.m_82490_(0.08D));

        // ── core flash ──
        add(level, ModParticles.DRAGON_FLARE.get(), true, center, new Vec3(1.6, 0.0, 0.0));

        // ── surface flame radial spray, biased away from the wall ──
        int spray = 1 + r.m_188503_(3);
        for (int s = 0; s < spray; s++) {
            Vec3 dir = jitter(r, n, 0.9);
            double dist = between(r, 0.6, 1.7);
            // Each streak places one flame every 0.16 blocks, roughly 4 to 11 per streak for a
            // length of 0.6 to 1.7.
            for (double t = 0; t < dist; t += 0.16) {
                add(level, ModParticles.DRAGON_FLAME.get(), false,
                        center.m_82549_(dir.m_82490_(t)), dir.m_82490_(0.02));
            }
        }

        // ── sparse fireballs punch along the normal ──
        int fb = count(r, 3f);
        for (int i = 0; i < fb; i++) {
            add(level, ModParticles.DRAGON_FIREBALL.get(), false, center,
                    jitter(r, n, 0.8).m_82490_(between(r, 0.03, 0.12)));
        }

        // ── sparks + ember fountain + a wisp of smoke ──
        int sparks = count(r, 10f);
        for (int i = 0; i < sparks; i++) {
            add(level, ModParticles.DRAGON_SPARK.get(), false, center,
                    jitter(r, n, 0.9).m_82490_(between(r, 0.15, 0.45)));
        }
        int embers = count(r, 9f);
        for (int i = 0; i < embers; i++) {
            add(level, ModParticles.DRAGON_EMBER.get(), false, center,
                    jitter(r, n, 1.0).m_82490_(between(r, 0.08, 0.30)).m_82520_(0.0, 0.12, 0.0));
        }
        // A flat 60% chance, independent of density.
        if (r.m_188501_() < 0.6f) {
            add(level, ModParticles.DRAGON_SMOKE.get(), false, center,
                    n.m_82490_(0.03D).m_82520_(0.0, 0.02, 0.0));
        }
    }

    // ── Burn-out where a pellet expires ────

    public static void burnOut(ClientLevel level, Vec3 pos) {
        RandomSource r = level.f_46441_;
        // This single resting flame is always spawned, even at density 0.
        add(level, ModParticles.DRAGON_FLAME.get(), false, pos, Vec3.f_82478_);
        int embers = count(r, 4f);
        for (int i = 0; i < embers; i++) {
            add(level, ModParticles.DRAGON_EMBER.get(), false, pos,
                    randomUnit(r).m_82490_(0.08D));
        }
    }
}
