/*
 * Covers four shells. SLUG and BEAN_BAG cut a shot of 8 to one projectile, and the slug gets fixed
 * damage, pierce, armour-ignore, knockback, life and friction values while flying along the
 * shooter's look direction. Flechette changes are applied when a pellet joins the level while a
 * flechette shot is open, so a hand-made dart is reshaped as well. Frag-12 loses its explosive
 * flag on a hit before its arming distance. The bean bag caps damage, with half for a head hit,
 * and adds effects unless BEAN_NON_LETHAL is off.
 */
package com.tornelio.taczshotgunammo.shell.behavior;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tornelio.taczshotgunammo.Fixtures;
import com.tornelio.taczshotgunammo.ServerWorldTest;
import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.mixin.EntityKineticBulletAccessor;
import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellType;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Jobs 6, 7, 9 and 11: the slug, Frag-12 and bean bag keep one projectile; flechettes reshape every pellet. */
class SingleProjectileShellsTest extends ServerWorldTest {

    @Test
    void slugIsOneAimedHeavyPellet() {
        List<EntityKineticBullet> pellets = Fixtures.fire(shooter, ShellType.SLUG, 8);
        assertEquals(1, pellets.size());
        EntityKineticBulletAccessor slug = Pellets.access(pellets.get(0));
        assertEquals(0.9F, slug.tacz_shotgun_ammo$getDamageModifier(), 1e-6);
        assertEquals(2, slug.tacz_shotgun_ammo$getPierce());
        assertEquals(0.3F, slug.tacz_shotgun_ammo$getArmorIgnore(), 1e-6);
        assertEquals(0.25F, slug.tacz_shotgun_ammo$getKnockback(), 1e-6);
        assertEquals(400, slug.tacz_shotgun_ammo$getLife());
        assertEquals(0.005F, slug.tacz_shotgun_ammo$getFriction(), 1e-7);
        // A value above 0.999 for the unit velocity against the look vector means the slug keeps
        // the aim, with no spread.
        assertTrue(pellets.get(0).m_20184_().m_82541_().m_82526_(shooter.m_20252_(1.0F)) > 0.999);
    }

    @Test
    void flechettesAreTightenedFasterAndPierce() {
        // A count of 0 opens a flechette shot with no pellets, so the dart added below in the same
        // tick is taken as part of that shot.
        Fixtures.fire(shooter, ShellType.FLECHETTE, 0);
        EntityKineticBullet dart = new EntityKineticBullet(level, shooter);
        // The dart starts at speed 5, with 0.4 sideways per 1 forward and an armour-ignore of 0.5,
        // so each changed value shows what the spawn step did.
        dart.m_20256_(new Vec3(1, 0, 0.4).m_82541_().m_82490_(5.0));
        Pellets.access(dart).tacz_shotgun_ammo$setArmorIgnore(0.5F);
        level.m_7967_(dart);
        EntityKineticBulletAccessor access = Pellets.access(dart);
        // The spawn step sets the speed to 6.0, narrows the spread below the starting 0.4 ratio,
        // and leaves armour-ignore at 1.0 along with the flechette's pierce, damage, friction and
        // life.
        assertEquals(6.0, dart.m_20184_().m_82553_(), 1e-9);
        assertTrue(Math.abs(dart.m_20184_().f_82481_ / dart.m_20184_().f_82479_) < 0.4);
        assertEquals(3, access.tacz_shotgun_ammo$getPierce());
        assertEquals(1.0F, access.tacz_shotgun_ammo$getArmorIgnore(), 1e-6);
        assertEquals(0.8F, access.tacz_shotgun_ammo$getShotDamageMultiplier(), 1e-6);
        assertEquals(0.004F, access.tacz_shotgun_ammo$getFriction(), 1e-7);
        assertEquals(280, access.tacz_shotgun_ammo$getLife());
    }

    @Test
    void frag12IsADudBeforeItsArmingDistance() {
        BlockPos wall = new BlockPos(10, 65, 0);
        EntityKineticBullet near = Fixtures.fire(shooter, ShellType.FRAG_12, 8).get(0);
        // A Frag-12 shot starts explosive; each hit point is offset along x from the pellet's own
        // position.
        assertTrue(Pellets.access(near).tacz_shotgun_ammo$isExplosive());
        // A hit 2.0 ahead comes before the arming distance and clears the flag; the second shot,
        // hit at 3.5, stays explosive.
        Fixtures.hitBlock(near, wall, Direction.WEST, near.m_20182_().m_82520_(2.0, 0, 0));
        assertFalse(Pellets.access(near).tacz_shotgun_ammo$isExplosive());

        EntityKineticBullet far = Fixtures.fire(shooter, ShellType.FRAG_12, 8).get(0);
        Fixtures.hitBlock(far, wall, Direction.WEST, far.m_20182_().m_82520_(3.5, 0, 0));
        assertTrue(Pellets.access(far).tacz_shotgun_ammo$isExplosive());
    }

    @Test
    void beanBagStunsAndLeavesOneHealth() {
        List<EntityKineticBullet> bags = Fixtures.fire(shooter, ShellType.BEAN_BAG, 8);
        assertEquals(1, bags.size());
        Zombie body = Fixtures.zombie(level, 4.5, 64, 0.5);
        Zombie head = Fixtures.zombie(level, 4.5, 64, 3.5);
        // Both zombies are set to 10.0 so the cap shows: the body hit of 50 is cut to 9.0, one
        // below, and the head hit to 4.5, half of that.
        body.m_21153_(10.0F);
        head.m_21153_(10.0F);
        assertEquals(9.0F, Fixtures.hurt(bags.get(0), body, 50.0F, false).getBaseAmount(), 1e-6);
        assertEquals(4.5F, Fixtures.hurt(bags.get(0), head, 50.0F, true).getBaseAmount(), 1e-6);
        // A body hit adds three effects but not f_19604_, while a head hit gives f_19604_ a value
        // of 120.
        assertEquals(3, body.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(80, body.m_21124_(MobEffects.f_19613_).m_19557_());
        assertNotNull(body.m_21124_(MobEffects.f_19599_));
        assertNull(body.m_21124_(MobEffects.f_19604_));
        assertEquals(120, head.m_21124_(MobEffects.f_19604_).m_19557_());

        // With BEAN_NON_LETHAL off the full 50.0 goes through; finally restores the shared
        // setting.
        ShotgunAmmoConfig.BEAN_NON_LETHAL.set(false);
        try {
            assertEquals(50.0F, Fixtures.hurt(bags.get(0), body, 50.0F, false).getBaseAmount(), 1e-6);
        } finally {
            ShotgunAmmoConfig.BEAN_NON_LETHAL.set(true);
        }
    }
}
