/*
 * Checks Dragon's Breath. The shell's pellets get a tracer colour in persistent data, the
 * configured speed and life, and a 0.6 damage multiplier. Firing also sends a flame cone from the
 * muzzle, which a block in the way stops and which spares mobs outside the cone and the shooter. A
 * pellet hit sets the target burning and splashes nearby mobs, and a block hit places fire only
 * when DB_PLACE_FIRE is on. Fixtures.fire with a count of 0 is used where only the muzzle flame
 * matters.
 */
package com.tornelio.taczshotgunammo.shell.behavior;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tornelio.taczshotgunammo.Fixtures;
import com.tornelio.taczshotgunammo.ServerWorldTest;
import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.mixin.EntityKineticBulletAccessor;
import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellType;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Job 5: Dragon's Breath. */
class DragonsBreathBehaviorTest extends ServerWorldTest {

    @Test
    void pelletsBurnTraceAndAreSlowed() {
        EntityKineticBullet pellet = Fixtures.fire(shooter, ShellType.DRAGONS_BREATH, 8).get(0);
        EntityKineticBulletAccessor access = Pellets.access(pellet);
        // TRACER_COLOR is stored as an int array under tacz:tracer_override, a key in TaCZ's
        // namespace.
        assertArrayEquals(DragonsBreathBehavior.TRACER_COLOR, pellet.getPersistentData().m_128465_("tacz:tracer_override"));
        // The value read from the velocity equals DB_PELLET_SPEED exactly, so the pellet is
        // rescaled to the configured speed.
        assertEquals(ShotgunAmmoConfig.DB_PELLET_SPEED.get(), pellet.m_20184_().m_82553_(), 1e-9);
        assertEquals(ShotgunAmmoConfig.DB_PELLET_LIFE.get(), access.tacz_shotgun_ammo$getLife());
        assertEquals(0.6F, access.tacz_shotgun_ammo$getShotDamageMultiplier(), 1e-6);
    }

    @Test
    void muzzleFlameBurnsWhatStandsInItsCone() {
        Zombie ahead = Fixtures.zombie(level, 3.5, 64, 0.5);
        Zombie aside = Fixtures.zombie(level, 2.5, 64, 2.5);
        // The block at x = 2 lies between the shooter and the zombie at x = 3.5, so the first
        // flame leaves that zombie at 0.
        BlockPos wall = new BlockPos(2, 65, 0);
        level.m_46597_(wall, Blocks.f_50069_.m_49966_());
        Fixtures.fire(shooter, ShellType.DRAGONS_BREATH, 0);
        assertEquals(0, ahead.m_20094_());

        level.m_7471_(wall, false);
        Fixtures.fire(shooter, ShellType.DRAGONS_BREATH, 0);
        // With the line clear, the zombie ahead reads 80 and 18.0, while the one at z = 2.5 and
        // the shooter stay at 0.
        assertEquals(80, ahead.m_20094_());
        assertEquals(18.0F, ahead.m_21223_(), 1e-6);
        assertEquals(0, aside.m_20094_());
        assertEquals(0, shooter.m_20094_());
    }

    @Test
    void hitsIgniteTheTargetAndSplashItsNeighbours() {
        Zombie hit = Fixtures.zombie(level, 5.5, 64, 0.5);
        // near is 1.2 from the hit zombie and far is 4.0 away, so only near is inside the splash.
        Zombie near = Fixtures.zombie(level, 5.5, 64, 1.7);
        Zombie far = Fixtures.zombie(level, 5.5, 64, 4.5);
        EntityKineticBullet pellet = Fixtures.fire(shooter, ShellType.DRAGONS_BREATH, 1).get(0);
        // The target hit directly reads 120 and keeps 20.0, while its neighbour gets the splash
        // values 60 and 18.5.
        Fixtures.hurt(pellet, hit, 4.0F, false);
        assertEquals(120, hit.m_20094_());
        assertEquals(20.0F, hit.m_21223_(), 1e-6);
        assertEquals(60, near.m_20094_());
        assertEquals(18.5F, near.m_21223_(), 1e-6);

        // With f_49990_ set at the pellet's own block position, a direct hit on far leaves it at
        // 0, so that block stops the ignition.
        level.m_46597_(BlockPos.m_274446_(pellet.m_20182_()), Blocks.f_49990_.m_49966_());
        Fixtures.hurt(pellet, far, 4.0F, false);
        assertEquals(0, far.m_20094_());
    }

    @Test
    void blockHitsPlaceFireOnlyWhenEnabled() {
        EntityKineticBullet pellet = Fixtures.fire(shooter, ShellType.DRAGONS_BREATH, 1).get(0);
        BlockPos floor = new BlockPos(8, 63, 0);
        level.m_46597_(floor, Blocks.f_50069_.m_49966_());
        // A chance of 1.0 leaves the DB_PLACE_FIRE switch as the only deciding factor; finally
        // puts back 0.12.
        ShotgunAmmoConfig.DB_PLACE_FIRE_CHANCE.set(1.0);
        try {
            ShotgunAmmoConfig.DB_PLACE_FIRE.set(false);
            Fixtures.hitBlock(pellet, floor, Direction.UP, new Vec3(8.5, 64, 0.5));
            // With the switch off, the space above the floor passes m_60795_; with it on, the
            // space holds f_50083_.
            assertTrue(level.m_8055_(floor.m_121945_(Direction.UP)).m_60795_());
            ShotgunAmmoConfig.DB_PLACE_FIRE.set(true);
            Fixtures.hitBlock(pellet, floor, Direction.UP, new Vec3(8.5, 64, 0.5));
            assertTrue(level.m_8055_(floor.m_121945_(Direction.UP)).m_60713_(Blocks.f_50083_));
        } finally {
            ShotgunAmmoConfig.DB_PLACE_FIRE_CHANCE.set(0.12);
        }
    }
}
