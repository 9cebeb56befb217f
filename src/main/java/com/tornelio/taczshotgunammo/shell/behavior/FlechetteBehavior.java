package com.tornelio.taczshotgunammo.shell.behavior;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellBehavior;
import com.tornelio.taczshotgunammo.shell.ShotContext;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerLevel;

/**
 * Flechette: tighter pattern, faster pellets with armor penetration and pierce, less knockback, and a
 * flatter, longer flight.
 */
public final class FlechetteBehavior implements ShellBehavior {

    /**
     * Every pellet is kept and modified; none is declined.
     */
    @Override
    public boolean preparePellet(ServerLevel level, EntityKineticBullet bullet, int index, ShotContext ctx) {
        // Pulls each pellet's aim toward the shot direction by the configured tightening.
        Pellets.tighten(bullet, ctx.direction, ShotgunAmmoConfig.FLECHETTE_TIGHTEN.get());
        Pellets.scaleSpeed(bullet, ShotgunAmmoConfig.FLECHETTE_SPEED.get());
        Pellets.scaleDamage(bullet, ShotgunAmmoConfig.FLECHETTE_DAMAGE.get());
        Pellets.addArmorPenetration(bullet, ShotgunAmmoConfig.FLECHETTE_ARMOR_PENETRATION.get());
        Pellets.access(bullet).tacz_shotgun_ammo$setPierce(ShotgunAmmoConfig.FLECHETTE_PIERCE.get());
        // Knockback is cut to 30%.
        Pellets.scaleKnockback(bullet, 0.3);
        // flatter arc and a longer flight
        Pellets.access(bullet).tacz_shotgun_ammo$setGravity(Pellets.access(bullet).tacz_shotgun_ammo$getGravity() * 0.4F);
        Pellets.access(bullet).tacz_shotgun_ammo$setFriction(Pellets.access(bullet).tacz_shotgun_ammo$getFriction() * 0.4F);
        Pellets.scaleLife(bullet, 1.4);
        return true;
    }
}
