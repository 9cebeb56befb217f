/*
 * Small stateless helpers shared by the shell behaviors. They build attributed damage sources, set
 * targets alight with immediate damage, apply effects without overriding one that is both stronger
 * and longer, cast a block-only line-of-sight ray, and emit particle bursts.
 */
package com.tornelio.taczshotgunammo.shell.behavior;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Shared, stateless helpers used by several shell behaviors.
 */
final class Effects {

    private Effects() {
    }

    /**
     * DamageSource of the given type, attributed to the owner. The direct entity falls back to the
     * owner when none is given.
     */
    static DamageSource source(ServerLevel level, ResourceKey<DamageType> type,
                               @Nullable Entity direct, @Nullable Entity owner) {
        // Looks up the damage type in the level's registry access, so the key must be registered
        // there.
        Holder<DamageType> holder = level.m_9598_()
                .m_175515_(Registries.f_268580_).m_246971_(type);
        return new DamageSource(holder, direct != null ? direct : owner, owner);
    }

    static void burn(ServerLevel level, LivingEntity target, @Nullable Entity direct,
                     @Nullable Entity owner, int seconds, float damage) {
        if (seconds > 0) {
            // Fire is set only for positive seconds. Damage below is applied independently of it.
            target.m_20254_(seconds);
        }
        if (damage > 0 && !target.m_5825_()) {
            target.f_19802_ = 0; // let the damage land even during invulnerability frames
            target.m_6469_(source(level, DamageTypes.f_268631_, direct, owner), damage);
        }
    }

    /**
     * Applies the effect unless the target already has one that is both stronger and longer.
     */
    static void effect(LivingEntity target, MobEffect effect, int ticks, int amplifier) {
        if (ticks <= 0) return;
        MobEffectInstance current = target.m_21124_(effect);
        // Example: an existing amplifier 2 for 200 ticks survives a request for amplifier 1 for
        // 100 ticks. A request for 300 ticks replaces it, as does any request with an equal or
        // higher amplifier.
        if (current != null && current.m_19564_() > amplifier && current.m_19557_() > ticks) {
            return;
        }
        // The effect is applied as non-ambient, with particles and icon shown.
        target.m_7292_(new MobEffectInstance(effect, ticks, amplifier, false, true, true));
    }

    static boolean hasLineOfSight(ServerLevel level, Vec3 from, Vec3 to, Entity shooter) {
        // Fluids are ignored and only block collision shapes stop the ray. The result is true only
        // when the ray reaches the target point unobstructed.
        return level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, shooter))
                .m_6662_() == HitResult.Type.MISS;
    }

    static void particles(ServerLevel level, ParticleOptions type, Vec3 at,
                          int count, double spread, double speed) {
        // The same spread is used on all three axes, giving an even scatter around the point.
        level.m_8767_(type, at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, speed);
    }
}
