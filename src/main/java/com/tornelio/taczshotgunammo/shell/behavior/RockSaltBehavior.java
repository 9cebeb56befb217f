/*
 * Adjusts every pellet of a rock-salt shell and reacts to its hits. preparePellet scales damage
 * and life by config, slows the pellet and raises its friction. onHitEntity picks a damage
 * multiplier from the kind of target. onHitBlock shows salt particles and, when melting is
 * enabled, runs melt on the struck block and its neighbour.
 */
package com.tornelio.taczshotgunammo.shell.behavior;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.registry.ModParticles;
import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellBehavior;
import com.tornelio.taczshotgunammo.shell.ShotContext;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Каменная соль: урон и дальность масштабируются настройками, картечины быстро теряют скорость.
 *
 * <p>По нежити и слизням урон умножается на свои множители, остальных живых соль замедляет.
 * При попадании в блок соль может растопить снег и лёд.
 */
public final class RockSaltBehavior implements ShellBehavior {

    @Override
    public boolean preparePellet(ServerLevel level, EntityKineticBullet pellet, int pelletIndex,
            ShotContext shot) {
        Pellets.scaleDamage(pellet, ShotgunAmmoConfig.SALT_DAMAGE.get());

        // Дальность умножается, а не задаётся.
        Pellets.scaleLife(pellet, ShotgunAmmoConfig.SALT_RANGE.get());
        // After the 0.85 speed cut, friction is tripled with a floor of 0.04. A friction of 0.01
        // gives 0.03 and is raised to 0.04, while 0.02 gives 0.06.
        Pellets.scaleSpeed(pellet, 0.85);

        // Лёгкие кристаллы соли сильнее тормозятся воздухом.
        Pellets.access(pellet).tacz_shotgun_ammo$setFriction(Math.max(0.04F,
                Pellets.access(pellet).tacz_shotgun_ammo$getFriction() * 3.0F));

        return true;
    }

    @Override
    public void onHitEntity(ServerLevel level, EntityKineticBullet pellet, Entity target,
            EntityHurtByGunEvent.Pre event) {
        double multiplier = 1.0;
        // Branches are tested in order, so a target matching the MobType check takes that
        // multiplier even if it is also a Slime. Targets that are not living entities keep 1.0.
        if (target instanceof LivingEntity living && living.m_6336_() == MobType.f_21641_) {
            multiplier = ShotgunAmmoConfig.SALT_UNDEAD_MULTIPLIER.get();
            Effects.particles(level, ModParticles.SALT_GRAIN.get(),
                    living.m_20191_().m_82399_(), 10, 0.25, 0.05);
            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_11937_, SoundSource.HOSTILE, 0.5F, 1.6F);
        } else if (target instanceof Slime) {
            multiplier = ShotgunAmmoConfig.SALT_SLIME_MULTIPLIER.get();
        } else if (target instanceof LivingEntity living) {
            // Only living targets outside both earlier branches get this effect, at amplifier 0.
            Effects.effect(living, MobEffects.f_19597_,
                    ShotgunAmmoConfig.SALT_STING_TICKS.get(), 0);
        }

        // The base amount is rewritten only when the multiplier differs from 1.0. For example, a
        // base of 6 with a multiplier of 1.5 becomes 9.
        if (multiplier != 1.0) {
            event.setBaseAmount((float) (event.getBaseAmount() * multiplier));
        }
    }

    @Override
    public boolean onHitBlock(ServerLevel level, EntityKineticBullet pellet, BlockHitResult hit) {
        Effects.particles(level, ModParticles.SALT_GRAIN.get(), hit.m_82450_(), 4, 0.08, 0.06);
        if (!ShotgunAmmoConfig.SALT_MELTS.get()) {
            return false;
        }

        // The second call targets the block one step from the struck block, in the direction of
        // the hit face.
        melt(level, hit.m_82425_());
        // Также блок перед поверхностью, в которую попали.
        melt(level, hit.m_82425_().m_121945_(hit.m_82434_()));
        return false;
    }

    private static void melt(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60713_(Blocks.f_50125_) || state.m_60713_(Blocks.f_152499_)) {
            level.m_7471_(pos, false);
        } else if (state.m_60713_(Blocks.f_50126_) || state.m_60713_(Blocks.f_50449_)) {
            // A dimension-type flag decides the outcome: either the block is removed, or it is
            // replaced with another block's default state followed by a neighbour update.
            if (level.m_6042_().f_63857_()) {
                level.m_7471_(pos, false);
            } else {
                level.m_46597_(pos, Blocks.f_49990_.m_49966_());
                level.m_46586_(pos, Blocks.f_49990_, pos);
            }
        } else {
            // Any other block returns here, so the sound plays only after a removal or
            // replacement.
            return;
        }

        level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.4F, 2.0F);
    }
}
