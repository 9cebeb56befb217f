package com.tornelio.taczshotgunammo.client;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.registry.ModParticles;
import com.tornelio.taczshotgunammo.shell.ShellType;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Client-local particles for shotgun shells. All particles here are added to the client level
 * only, so they spawn for the local player. Counts scale with
 * {@link ShotgunAmmoConfig#PARTICLE_DENSITY}. Dragon's Breath is delegated to
 * {@link DragonsBreathFx} plus light flashes.
 *
 * Particle types per shell:
 *  - ROCK_SALT: salt grains + dust puffs at the muzzle, a sparse grain trail, grains on impact.
 *  - FRAG_12: smoke at the muzzle; smoke trail with a flare at the head; flash, fireballs and
 *    metal sparks on impact.
 *  - SLUG / FLECHETTE: glint trail; metal sparks on non-entity impacts.
 *  - STEEL_SHOT: only a small metal-spark scatter on non-entity impacts.
 *  - BEAN_BAG: only dust puffs.
 *  - BOLO: metal sparks on non-entity impacts, plus the {@link #boloWire} line.
 */
public final class ShellFx {
    private ShellFx() {
    }

    private static float density() {
        return ShotgunAmmoConfig.PARTICLE_DENSITY.get().floatValue();
    }

    private static int count(RandomSource rng, float base) {
        float scaled = base * density() * (0.75f + rng.m_188501_() * 0.5f);
        int n = (int) scaled;
        return n + (rng.m_188501_() < scaled - n ? 1 : 0);
    }

    private static Vec3 randomUnit(RandomSource rng) {
        return new Vec3(rng.m_188583_(), rng.m_188583_(), rng.m_188583_()).m_82541_();
    }

    private static Vec3 jitter(RandomSource rng, Vec3 dir, double spread) {
        return dir.m_82520_(rng.m_188583_() * spread, rng.m_188583_() * spread,
                rng.m_188583_() * spread).m_82541_();
    }

    /**
     * Unlike DragonsBreathFx.add, this has no always-show flag and uses the level's plain particle
     * add.
     */
    private static void add(ClientLevel level, ParticleOptions type, Vec3 pos, Vec3 vel) {
        level.m_7106_(type, pos.f_82479_, pos.f_82480_, pos.f_82481_, vel.f_82479_, vel.f_82480_, vel.f_82481_);
    }

    // ── Muzzle ─────────────────────────────────────────────────────────────

    public static void muzzle(ShellType shell, ClientLevel level, Vec3 muzzle, Vec3 dir,
            boolean firstPerson) {
        RandomSource r = level.f_46441_;
        // Shifted 0.3 in first person. Dragon's Breath instead receives the raw muzzle and applies
        // its own 0.35 shift.
        Vec3 origin = firstPerson ? muzzle.m_82549_(dir.m_82490_(0.3D)) : muzzle;
        switch (shell) {
            case ROCK_SALT -> {
                int grains = count(r, 18f);
                for (int i = 0; i < grains; i++) {
                    // Speed ranges over [0.3, 0.9) along a unit direction.
                    Vec3 vel = jitter(r, dir, 0.25D).m_82490_(0.3D + r.m_188500_() * 0.6D);
                    add(level, ModParticles.SALT_GRAIN.get(), origin, vel);
                }
                int puffs = count(r, 3f);
                for (int i = 0; i < puffs; i++) {
                    Vec3 vel = dir.m_82490_(0.05D);
                    add(level, ModParticles.DUST_PUFF.get(),
                            origin.m_82549_(dir.m_82490_(0.6D + r.m_188500_())), vel);
                }
            }
            case FRAG_12 -> {
                int smoke = count(r, 6f);
                for (int i = 0; i < smoke; i++) {
                    Vec3 pos = origin.m_82549_(dir.m_82490_(r.m_188500_() * 0.8D));
                    Vec3 vel = jitter(r, dir, 0.3D).m_82490_(0.05D);
                    add(level, ModParticles.TRAIL_SMOKE.get(), pos, vel);
                }
            }
            case BEAN_BAG -> {
                int puffs = count(r, 2f);
                for (int i = 0; i < puffs; i++) {
                    add(level, ModParticles.DUST_PUFF.get(), origin.m_82549_(dir.m_82490_(0.4D)),
                            dir.m_82490_(0.04D));
                }
            }
            case DRAGONS_BREATH -> {
                // The raw muzzle is passed, not origin, so the first-person offset is applied only
                // once.
                DragonsBreathFx.muzzleBlast(level, muzzle, dir, firstPerson);
                // one flash just behind the muzzle, one further down the blast
                ClientLightFlashes.flash(level, muzzle.m_82546_(dir.m_82490_(0.6D)), 15, 7, true);
                ClientLightFlashes.flash(level, muzzle.m_82549_(dir.m_82490_(3.0D)), 14, 6, true);
            }
            default -> {
                // SLUG / FLECHETTE / STEEL_SHOT / BOLO: no muzzle particles.
            }
        }
    }

    // ── Trail (per projectile segment) ─────────────────────────────────────

    /** Trail for one segment from {@code from} to {@code to}. {@code hideNear} skips
     *  any point whose squared distance to it is not above 1.5 (e.g. first-person camera). */
    public static void trail(ShellType shell, ClientLevel level, Vec3 from, Vec3 to,
            @Nullable Vec3 hideNear, boolean carriesLight) {
        RandomSource r = level.f_46441_;
        Vec3 seg = to.m_82546_(from);
        double len = seg.m_82553_();
        if (len < 1.0E-4D) {
            return;
        }
        switch (shell) {
            case ROCK_SALT -> {
                if (r.m_188501_() < 0.5f * density()) {
                    Vec3 pos = from.m_82549_(seg.m_82490_(r.m_188500_()));
                    // This velocity scales with the segment, so longer segments throw the grain
                    // faster. At most one grain is spawned, with probability 0.5 × density.
                    add(level, ModParticles.SALT_GRAIN.get(), pos, seg.m_82490_(0.05D));
                }
            }
            case FRAG_12 -> {
                // One smoke puff per 0.5 blocks at density 1, clamped to 1..16. A 3-block segment
                // gives 6.
                int steps = Mth.m_14045_(Mth.m_14165_(len / 0.5D * density()), 1, 16);
                for (int i = 0; i < steps; i++) {
                    double t = (i + r.m_188500_()) / steps;
                    Vec3 pos = from.m_82549_(seg.m_82490_(t));
                    // 1.5 is a squared distance, about 1.22 blocks. This is looser than the
                    // 1.2-block radius Dragon's Breath uses.
                    if (hideNear == null || pos.m_82557_(hideNear) > 1.5D) {
                        add(level, ModParticles.TRAIL_SMOKE.get(), pos, randomUnit(r).m_82490_(0.01D));
                    }
                }
                // The head flare is added without the hideNear check.
                add(level, ModParticles.DRAGON_FLARE.get(), to, new Vec3(0.35D, 0.0D, 0.0D));
            }
            case SLUG, FLECHETTE -> {
                // Slug glints are spaced 1.2 blocks apart and flechette glints 2.0, clamped to
                // 1..12. A 6-block segment gives 5 and 3 respectively.
                int steps = Mth.m_14045_(Mth.m_14165_(len / (shell == ShellType.SLUG ? 1.2D : 2.0D)
                        * density()), 1, 12);
                for (int i = 0; i < steps; i++) {
                    double t = (i + r.m_188500_()) / steps;
                    Vec3 pos = from.m_82549_(seg.m_82490_(t));
                    if (hideNear == null || pos.m_82557_(hideNear) > 1.5D) {
                        add(level, ModParticles.GLINT.get(), pos, Vec3.f_82478_);
                    }
                }
            }
            case DRAGONS_BREATH -> {
                DragonsBreathFx.pelletTrail(level, from, to, hideNear);
                if (carriesLight) {
                    // The light flash follows the pellet head only when carriesLight is set.
                    ClientLightFlashes.flash(level, to, 10, 2, false);
                }
            }
            default -> {
                // STEEL_SHOT / BOLO / others: no trail.
            }
        }
    }

    // ── Bolo wire visual ───────────────────────────────────────────────────

    /** Tether between two points drawn as beads about 0.12 apart (2 to 40 segments), sagging
     *  up to 0.25 in the middle; {@code age} (ticks) drives the rotation phase of the sag. */
    public static void boloWire(ClientLevel level, Vec3 from, Vec3 to, int age) {
        Vec3 seg = to.m_82546_(from);
        double len = seg.m_82553_();
        // Guards the division by len below.
        if (len < 1.0E-3D) {
            return;
        }
        // A 1.2-block wire gives 10 segments. A 6-block wire would give 50, is capped at 40, and
        // the spacing widens to 0.15.
        int beads = Mth.m_14045_(Mth.m_14165_(len / 0.12D), 2, 40);
        Vec3 dir = seg.m_82490_(1.0D / len);
        // When dir is nearly vertical, its cross product with world up degenerates, so the X axis
        // is used as the reference.
        Vec3 up = Math.abs(dir.f_82480_) > 0.95D ? new Vec3(1.0D, 0.0D, 0.0D) : new Vec3(0.0D, 1.0D, 0.0D);
        Vec3 side = dir.m_82537_(up).m_82541_();
        // side and w are orthonormal and both perpendicular to dir; the sag is placed in their
        // plane.
        Vec3 w = side.m_82537_(dir).m_82541_();
        // The sag rotates 1.3 radians around the wire per tick of age.
        double wobblePhase = age * 1.3D;
        // Short wires sag less. The full 0.25 is reached at about 3.1 blocks, since 0.25 / 0.08 =
        // 3.125.
        double bias = Math.min(0.25D, len * 0.08D);
        // Uses <= so that both endpoints get a bead, giving beads + 1 particles in total.
        for (int i = 0; i <= beads; i++) {
            double t = (double) i / beads;
            // sin(t·π) is zero at both ends, which keeps the endpoints pinned to from and to.
            double s = Math.sin(t * Math.PI) * bias;
            Vec3 offset = w.m_82490_(Math.cos(wobblePhase) * s)
                    .m_82549_(side.m_82490_(Math.sin(wobblePhase) * s));
            Vec3 pos = from.m_82549_(seg.m_82490_(t)).m_82549_(offset);
            add(level, ModParticles.WIRE.get(), pos, Vec3.f_82478_);
        }
    }

    // ── Impact ────────────────────────────────────────────────────────────

    public static void impact(ShellType shell, ClientLevel level, Vec3 pos, @Nullable Vec3 normal,
            boolean intoEntity) {
        RandomSource r = level.f_46441_;
        Vec3 n = normal != null ? normal : new Vec3(0.0D, 1.0D, 0.0D);
        // Lifted 0.05 off the surface. Dragon's Breath applies its own 0.08 lift from the
        // unshifted pos.
        Vec3 center = pos.m_82549_(n.m_82490_(0.05D));
        switch (shell) {
            case ROCK_SALT -> {
                int grains = count(r, 8f);
                for (int i = 0; i < grains; i++) {
                    Vec3 vel = jitter(r, n, 0.9D).m_82490_(0.08D + r.m_188500_() * 0.15D);
                    add(level, ModParticles.SALT_GRAIN.get(), center, vel);
                }
            }
            case FRAG_12 -> {
                ClientLightFlashes.flash(level, pos.m_82549_(n.m_82490_(0.6D)), 15, 8, true);
                int fb = count(r, 6f);
                for (int i = 0; i < fb; i++) {
                    Vec3 vel = jitter(r, n, 0.9D).m_82490_(0.05D + r.m_188500_() * 0.12D);
                    add(level, ModParticles.DRAGON_FIREBALL.get(), center, vel);
                }
                int sparks = count(r, 14f);
                for (int i = 0; i < sparks; i++) {
                    Vec3 vel = jitter(r, n, 1.0D).m_82490_(0.3D + r.m_188500_() * 0.5D);
                    add(level, ModParticles.METAL_SPARK.get(), center, vel);
                }
            }
            case BEAN_BAG -> {
                int puffs = count(r, 3f);
                for (int i = 0; i < puffs; i++) {
                    add(level, ModParticles.DUST_PUFF.get(), center,
                            jitter(r, n, 0.6D).m_82490_(0.03D));
                }
            }
            case SLUG, FLECHETTE, STEEL_SHOT, BOLO -> {
                if (!intoEntity) {
                    // Slugs throw 8 base sparks and the others 3. Entity hits throw none.
                    int sparks = count(r, shell == ShellType.SLUG ? 8f : 3f);
                    for (int i = 0; i < sparks; i++) {
                        Vec3 vel = jitter(r, n, 0.7D).m_82490_(0.1D + r.m_188500_() * 0.25D);
                        add(level, ModParticles.METAL_SPARK.get(), center, vel);
                    }
                }
            }
            case DRAGONS_BREATH -> {
                // The raw pos and the possibly null normal are passed on, because
                // DragonsBreathFx.impact resolves null itself.
                DragonsBreathFx.impact(level, pos, normal);
                ClientLightFlashes.flash(level, pos.m_82549_(n.m_82490_(0.5D)), 11, 5, false);
            }
            default -> {
            }
        }
    }

    /** Projectile expiry effect; only Dragon's Breath shows a burn-out. */
    public static void expired(ShellType shell, ClientLevel level, Vec3 pos) {
        if (shell == ShellType.DRAGONS_BREATH) {
            DragonsBreathFx.burnOut(level, pos);
        }
    }
}
