/*
 * Checks the bolo shell. A shot of 8 becomes two weights whose flight lines are 2 degrees apart,
 * and the segment between them acts on mobs it crosses. weightsAcrossX6 moves the weights to z =
 * -1 and z = 2 at x = 6, so a zombie at z = 0.5 stands on the wire. A mob is tangled once however
 * many ticks it stays on the wire, two hurts in one tick trip it, and removing a weight ends the
 * wire.
 */
package com.tornelio.taczshotgunammo.shell.behavior;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tornelio.taczshotgunammo.Fixtures;
import com.tornelio.taczshotgunammo.ServerWorldTest;
import com.tornelio.taczshotgunammo.shell.ShellType;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

/** Job 8: the bolo's two weights and the wire between them. */
class BoloBehaviorTest extends ServerWorldTest {

    /** Fires a bolo and stretches its wire across x = 6 at the zombie's height. */
    private List<EntityKineticBullet> weightsAcrossX6() {
        // Eight are asked for, but the next test expects exactly two weights back.
        List<EntityKineticBullet> weights = Fixtures.fire(shooter, ShellType.BOLO, 8);
        weights.get(0).m_6034_(6, 64.5, -1);
        weights.get(1).m_6034_(6, 64.5, 2);
        return weights;
    }

    @Test
    void wireBetweenTheWeightsTanglesEachMobOnce() {
        List<EntityKineticBullet> weights = weightsAcrossX6();
        assertEquals(2, weights.size());
        // The arc cosine of the value for the two unit velocities, in degrees, is the angle
        // between the weights' paths; 2.0 is expected.
        double degreesApart = Math.toDegrees(Math.acos(weights.get(0).m_20184_().m_82541_()
                .m_82526_(weights.get(1).m_20184_().m_82541_())));
        assertEquals(2.0, degreesApart, 1e-3);
        Zombie caught = Fixtures.zombie(level, 6, 64, 0.5);
        // Three ticks on the wire still give the single-tangle results of 17.0 and 1, not three
        // applications.
        host.tick();
        host.tick();
        host.tick();
        assertEquals(17.0F, caught.m_21223_(), 1e-6);
        assertEquals(1, caught.m_21124_(MobEffects.f_19597_).m_19564_());
        // The shooter still reads 20.0, so the wire does not act on the one who fired it.
        assertEquals(20.0F, shooter.m_21223_(), 1e-6);
    }

    @Test
    void secondEntangleInOneTickTripsTheMob() {
        List<EntityKineticBullet> weights = Fixtures.fire(shooter, ShellType.BOLO, 8);
        Zombie target = Fixtures.zombie(level, 4.5, 64, 0.5);
        // The value set here is replaced when the mob is tripped: afterwards the x part reads 0.2
        // and the y part 0.
        target.m_20334_(1.0, 0.5, -1.0);
        level.tickTime();
        Fixtures.hurt(weights.get(0), target, 3.0F, false);
        // After one hurt the second effect is still absent; it appears only when both weights hit
        // within the same tick.
        assertNull(target.m_21124_(MobEffects.f_19599_));
        Fixtures.hurt(weights.get(1), target, 3.0F, false);
        assertEquals(3, target.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(1, target.m_21124_(MobEffects.f_19599_).m_19564_());
        assertEquals(0.2, target.m_20184_().f_82479_, 1e-9);
        assertEquals(0.0, target.m_20184_().f_82480_, 1e-9);
        assertTrue(target.f_19864_);
    }

    @Test
    void removedWeightDropsTheWire() {
        List<EntityKineticBullet> weights = weightsAcrossX6();
        host.tick();
        // One weight is removed after a tick, and a zombie placed later on the old line gets
        // nothing.
        weights.get(1).m_146870_();
        Zombie walker = Fixtures.zombie(level, 6, 64, 0.5);
        host.tick();
        assertNull(walker.m_21124_(MobEffects.f_19597_));
    }
}
