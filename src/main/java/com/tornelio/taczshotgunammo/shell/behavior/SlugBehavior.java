/*
 * Reduces a shell to one slug. preparePellet keeps only pellet 0 and applies the config-driven
 * damage share, spread, armor penetration, pierce, knockback and life. onHitBlock only adds spark
 * particles.
 */
package com.tornelio.taczshotgunammo.shell.behavior;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.mixin.EntityKineticBulletAccessor;
import com.tornelio.taczshotgunammo.registry.ModParticles;
import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellBehavior;
import com.tornelio.taczshotgunammo.shell.ShotContext;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Пуля: одна тяжёлая пуля вместо дроби.
 *
 * <p>Разброс, бронебойность, пробитие, отбрасывание и дальность берутся из настроек;
 * сопротивление воздуха вдвое меньше, чем у обычной картечины.
 */
public final class SlugBehavior implements ShellBehavior {

    @Override
    public boolean preparePellet(ServerLevel level, EntityKineticBullet pellet, int pelletIndex,
            ShotContext shot) {
        // Later indices return false, leaving the first pellet as the only one set up.
        if (pelletIndex > 0) {
            return false;
        }

        Pellets.makeSingleProjectile(pellet, ShotgunAmmoConfig.SLUG_DAMAGE_SHARE.get());

        Pellets.aim(pellet, shot.direction, ShotgunAmmoConfig.SLUG_SPREAD.get(), level.f_46441_);
        Pellets.addArmorPenetration(pellet, ShotgunAmmoConfig.SLUG_ARMOR_PENETRATION.get());

        EntityKineticBulletAccessor accessor = Pellets.access(pellet);
        accessor.tacz_shotgun_ammo$setPierce(ShotgunAmmoConfig.SLUG_PIERCE.get());
        Pellets.scaleKnockback(pellet, ShotgunAmmoConfig.SLUG_KNOCKBACK.get());

        Pellets.scaleLife(pellet, ShotgunAmmoConfig.SLUG_RANGE.get());
        // Friction is halved, so 0.02 becomes 0.01.
        accessor.tacz_shotgun_ammo$setFriction(accessor.tacz_shotgun_ammo$getFriction() * 0.5F);

        return true;
    }

    @Override
    public boolean onHitBlock(ServerLevel level, EntityKineticBullet pellet, BlockHitResult hit) {
        // Six spark particles appear at the hit point, and the method returns false just as the
        // other shells' block-hit handlers do.
        Effects.particles(level, ModParticles.METAL_SPARK.get(), hit.m_82450_(), 6, 0.05, 0.15);
        return false;
    }

}
