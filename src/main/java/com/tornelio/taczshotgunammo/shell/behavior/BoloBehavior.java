package com.tornelio.taczshotgunammo.shell.behavior;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.registry.ModParticles;
import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellBehavior;
import com.tornelio.taczshotgunammo.shell.ShotContext;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Bolo: two weights tethered by a wire. The wire entangles (and optionally damages) each living
 * entity it crosses, once per wire.
 */
public final class BoloBehavior implements ShellBehavior {

    /** Game time of the last entangle; a second one in the same tick counts as being wrapped up. */
    private static final String LAST_HIT_TAG = "tacz_shotgun_ammo:bolo_hit";

    /** Live wires; a wire is dropped once either weight is removed. */
    private static final List<Wire> WIRES = new ArrayList<>();

    /**
     * One wire per shot, tying its two weights together. caught holds the UUIDs already hit, so
     * each entity is tangled at most once per wire.
     */
    private static final class Wire {
        final EntityKineticBullet a;
        final EntityKineticBullet b;
        final Entity owner;
        final Set<UUID> caught = new HashSet<>();

        Wire(EntityKineticBullet a, EntityKineticBullet b, Entity owner) {
            this.a = a;
            this.b = b;
            this.owner = owner;
        }
    }

    @Override
    public boolean preparePellet(ServerLevel level, EntityKineticBullet bullet, int index, ShotContext ctx) {
        // Indices 0 and 1 become weights; any further pellet is declined.
        if (index > 1) return false; // exactly two weights
        Pellets.makeSingleProjectile(bullet, ShotgunAmmoConfig.BOLO_DAMAGE_SHARE.get());
        double angle = ShotgunAmmoConfig.BOLO_SPREAD.get() * 0.5;
        // The two weights turn opposite ways by half the configured spread. A spread of 20 aims
        // them at +10 and -10, so 20 apart.
        Vec3 aim = Pellets.sideways(ctx.direction, index == 0 ? angle : -angle);
        Pellets.aim(bullet, aim, 0.0, level.f_46441_); // no random spread; the fan sets the aim
        Pellets.scaleSpeed(bullet, 0.8);
        Pellets.scaleKnockback(bullet, 0.5);
        return true;
    }

    @Override
    public void onPelletsReady(ServerLevel level, ShotContext ctx) {
        // With fewer than two pellets no wire is made, but direct hits still entangle.
        if (ctx.pellets.size() >= 2) {
            WIRES.add(new Wire(ctx.pellets.get(0), ctx.pellets.get(1), ctx.shooter));
        }
    }

    @Override
    public void onHitEntity(ServerLevel level, EntityKineticBullet bullet, Entity target, EntityHurtByGunEvent.Pre event) {
        if (target instanceof LivingEntity living) {
            entangle(level, living);
        }
    }

    /** Slows the target; a second entangle in the same tick also adds mining fatigue and stops it. */
    private static void entangle(ServerLevel level, LivingEntity target) {
        long now = level.m_46467_();
        // Read before writing the new time, so only a second entangle in the same tick sees a
        // match.
        boolean wrapped = target.getPersistentData().m_128454_(LAST_HIT_TAG) == now;
        target.getPersistentData().m_128356_(LAST_HIT_TAG, now); // a second hit this tick is the wire wrapping it

        int ticks = ShotgunAmmoConfig.BOLO_ENTANGLE_TICKS.get();
        // Example: a configured level of 2 gives amplifier 1, and a repeat hit in the same tick
        // gives amplifier 3.
        int amplifier = ShotgunAmmoConfig.BOLO_ENTANGLE_LEVEL.get() - 1 + (wrapped ? 2 : 0);
        Effects.effect(target, MobEffects.f_19597_, ticks, amplifier); // the config's effect level, amplifier is one less
        if (wrapped) {
            Effects.effect(target, MobEffects.f_19599_, ticks, 1);
            Vec3 motion = target.m_20184_(); // tripped: no hopping clear, only sinking
            // Horizontal speed drops to 20% and upward motion is removed, while falling speed is
            // kept.
            target.m_20334_(motion.f_82479_ * 0.2, Math.min(motion.f_82480_, 0.0), motion.f_82481_ * 0.2);
            // Marks the entity so the changed motion is sent to clients.
            target.f_19864_ = true;
            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_11745_, SoundSource.PLAYERS, 1.0f, 0.8f);
        }
        Effects.particles(level, ModParticles.WIRE.get(), target.m_20191_().m_82399_(), 8, 0.3, 0.02);
    }

    /**
     * Drops any wire whose weight is removed or not in a server level, then tangles living
     * entities crossing the line between the weights.
     */
    public static void tickWires() {
        if (WIRES.isEmpty()) return;
        float damage = ShotgunAmmoConfig.BOLO_WIRE_DAMAGE.get().floatValue();
        Iterator<Wire> it = WIRES.iterator();
        while (it.hasNext()) {
            Wire w = it.next();
            if (w.a.m_213877_() || w.b.m_213877_() || !(w.a.m_9236_() instanceof ServerLevel level)) {
                it.remove();
                continue;
            }

            Vec3 p0 = w.a.m_20182_();
            Vec3 p1 = w.b.m_20182_();
            // The box spans both weights, padded by 0.6 so bodies touching the wire near its ends
            // are found.
            AABB search = new AABB(p0, p1).m_82400_(0.6);
            for (LivingEntity living : level.m_6443_(LivingEntity.class, search,
                    e -> e.m_6084_() && !e.m_5833_() && e != w.owner)) {
                if (w.caught.contains(living.m_20148_())) continue;

                AABB body = living.m_20191_().m_82400_(0.25);
                // The second test catches a body that already contains the first weight, where the
                // segment test alone may find no entry point.
                if (body.m_82371_(p0, p1).isPresent() || body.m_82390_(p0)) {
                    // Recorded before damage and entangle, so this wire never hits the same entity
                    // again.
                    w.caught.add(living.m_20148_());
                    if (damage > 0) {
                        living.f_19802_ = 0; // let the hit land even during invulnerability frames
                        living.m_6469_(Effects.source(level, DamageTypes.f_268440_, w.a, w.owner), damage);
                    }
                    entangle(level, living);
                }
            }
        }
    }

    /**
     * Forgets every wire without touching the weight entities.
     */
    public static void clear() {
        WIRES.clear();
    }
}
