/*
 * Turns a shell into one slow blunt projectile and handles its hits. preparePellet keeps only the
 * first pellet and reshapes it from config values. onHitEntity first caps the event's base damage
 * when the non-lethal option is on, then applies stun effects, a sound and dust to a living
 * target. onHitBlock only plays dust and a sound.
 */
package com.tornelio.taczshotgunammo.shell.behavior;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.registry.ModParticles;
import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellBehavior;
import com.tornelio.taczshotgunammo.shell.ShotContext;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Bean bag: a single slow blunt projectile that stuns its target. With the non-lethal option on, the
 * hit always leaves the target at least 1 health. Block hits kick up a puff of dust.
 */
public final class BeanBagBehavior implements ShellBehavior {

    @Override
    public boolean preparePellet(ServerLevel level, EntityKineticBullet bullet, int index, ShotContext ctx) {
        if (index > 0) return false; // one projectile only
        // The single projectile carries the configured share of the shot's damage.
        Pellets.makeSingleProjectile(bullet, ShotgunAmmoConfig.BEAN_DAMAGE_SHARE.get());
        // A fixed spread of 1.5 is applied around the shot direction, using the level's random
        // source, so the bag still strays slightly.
        Pellets.aim(bullet, ctx.direction, 1.5, level.f_46441_);
        Pellets.scaleSpeed(bullet, ShotgunAmmoConfig.BEAN_SPEED.get());
        Pellets.scaleKnockback(bullet, ShotgunAmmoConfig.BEAN_KNOCKBACK.get());
        Pellets.access(bullet).tacz_shotgun_ammo$setPierce(1);
        // Raises gravity to at least 0.02 without lowering a heavier existing value, so the bag
        // always arcs down.
        Pellets.access(bullet).tacz_shotgun_ammo$setGravity(Math.max(0.02F, Pellets.access(bullet).tacz_shotgun_ammo$getGravity()));
        return true;
    }

    @Override
    public void onHitEntity(ServerLevel level, EntityKineticBullet bullet, Entity target, EntityHurtByGunEvent.Pre event) {
        if (!(target instanceof LivingEntity living)) return;

        if (ShotgunAmmoConfig.BEAN_NON_LETHAL.get()) {
            // cap the base amount so that, even after the headshot multiplier, the target keeps
            // at least 1 health
            float mult = event.isHeadShot() ? Math.max(1.0F, event.getHeadshotMultiplier()) : 1.0F;
            // Example: 10 health and a 2x headshot give (10 - 1) / 2 = 4.5, which lands as 9 and
            // leaves 1. At 1 health or less the cap is 0. The multiplier is floored at 1, so a
            // value below 1 cannot loosen the cap.
            float maxBase = Math.max(0.0F, (living.m_21223_() - 1.0F) / mult);
            if (event.getBaseAmount() > maxBase) {
                event.setBaseAmount(maxBase);
            }
        }

        // With stun = 40, slowness lasts 40 ticks, weakness and mining fatigue 80, and nausea 120.
        // A stun of 0 or less applies none of them, because Effects.effect ignores non-positive
        // durations.
        int stun = ShotgunAmmoConfig.BEAN_STUN_TICKS.get();
        Effects.effect(living, MobEffects.f_19597_, stun, 3);       // slowness IV
        Effects.effect(living, MobEffects.f_19613_, stun * 2, 1);   // weakness II
        Effects.effect(living, MobEffects.f_19599_, stun * 2, 1);   // mining fatigue II
        if (event.isHeadShot()) {
            Effects.effect(living, MobEffects.f_19604_, stun * 3, 0); // nausea
        }

        level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_12314_, SoundSource.PLAYERS, 1.0f, 0.7f);
        Effects.particles(level, ModParticles.DUST_PUFF.get(), living.m_20191_().m_82399_(), 4, 0.15, 0.02);
    }

    @Override
    public boolean onHitBlock(ServerLevel level, EntityKineticBullet bullet, BlockHitResult hit) {
        Effects.particles(level, ModParticles.DUST_PUFF.get(), hit.m_82450_(), 3, 0.08, 0.02);
        level.m_5594_(null, hit.m_82425_(), SoundEvents.f_12641_, SoundSource.PLAYERS, 1.0f, 0.8f);
        return false;
    }
}
