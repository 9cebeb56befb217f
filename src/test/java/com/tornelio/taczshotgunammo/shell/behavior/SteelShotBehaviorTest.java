/*
 * Checks steel shot ricochets. STEEL_RICOCHET_CHANCE is set to 1.0 for the whole class so every
 * eligible hit bounces, and put back to 0.85 afterwards. strike sets a block at (4, 63, 0), gives
 * the pellet a velocity and hits that block's top, returning whether it bounced. A bounce turns
 * the vertical part upward, keeps 0.6 of the speed, multiplies the damage multiplier by 0.6,
 * counts itself in persistent data and lifts the pellet just above the face.
 */
package com.tornelio.taczshotgunammo.shell.behavior;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tornelio.taczshotgunammo.Fixtures;
import com.tornelio.taczshotgunammo.ServerWorldTest;
import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellType;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 12: steel shot ricochets off hard blocks at grazing angles. */
class SteelShotBehaviorTest extends ServerWorldTest {

    /**
     * A speed of 3.0 with a downward slope of 0.2, about 11 degrees, counts as grazing.
     */
    private static final Vec3 GRAZING = new Vec3(1.0, -0.2, 0.0).m_82541_().m_82490_(3.0);

    @BeforeAll
    static void listen() {
        ShotgunAmmoConfig.STEEL_RICOCHET_CHANCE.set(1.0);
    }

    @AfterAll
    static void restore() {
        ShotgunAmmoConfig.STEEL_RICOCHET_CHANCE.set(0.85);
    }

    /** A steel pellet striking the top of a block of {@code floor} at (4, 63, 0) with {@code velocity}. */
    private static boolean strike(EntityKineticBullet pellet, net.minecraft.world.level.block.Block floor, Vec3 velocity) {
        BlockPos pos = new BlockPos(4, 63, 0);
        ((ServerLevel) pellet.m_9236_()).m_46597_(pos, floor.m_49966_());
        pellet.m_20256_(velocity);
        // The boolean the tests assert is the bounce result from this hit.
        return Fixtures.hitBlock(pellet, pos, Direction.UP, new Vec3(4.5, 64, 0.5));
    }

    @Test
    void grazingHitOnStoneBouncesUpWithLessSpeedAndDamage() {
        EntityKineticBullet pellet = Fixtures.fire(shooter, ShellType.STEEL_SHOT, 8).get(0);
        assertTrue(strike(pellet, Blocks.f_50069_, GRAZING));
        assertTrue(pellet.m_20184_().f_82480_ > 0.0);
        // 3.0 times 0.6 gives 1.8, and the multiplier goes from 0.9 to 0.9 × 0.6.
        assertEquals(1.8, pellet.m_20184_().m_82553_(), 1e-9);
        assertEquals(0.9F * 0.6F, Pellets.access(pellet).tacz_shotgun_ammo$getShotDamageMultiplier(), 1e-6);
        assertEquals(1, pellet.getPersistentData().m_128451_("tacz_shotgun_ammo:ricochets"));
        // 64.02 is the top face at 64 plus a lift of 0.02, so the pellet restarts above the block.
        assertEquals(64.02, pellet.m_20186_(), 1e-9);
    }

    @Test
    void steepSoftAndSpentHitsDoNotBounce() {
        EntityKineticBullet pellet = Fixtures.fire(shooter, ShellType.STEEL_SHOT, 8).get(0);
        // A steep slope of -2 and a hit on f_50125_ do not bounce. The next two grazing hits on
        // f_50069_ do, and the third is refused, so one pellet bounces at most twice.
        assertFalse(strike(pellet, Blocks.f_50069_, new Vec3(1.0, -2.0, 0.0)));
        assertFalse(strike(pellet, Blocks.f_50125_, GRAZING));
        assertTrue(strike(pellet, Blocks.f_50069_, GRAZING));
        assertTrue(strike(pellet, Blocks.f_50069_, GRAZING));
        assertFalse(strike(pellet, Blocks.f_50069_, GRAZING));
    }
}
