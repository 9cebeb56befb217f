/*
 * Checks that a special shot tags the pellets spawned for it and no others. Posting a server-side
 * GunFireEvent for a shooter opens a pending shot. Pellets that shooter adds to the level in the
 * same tick then report that ShellType. A later tick, a STANDARD shot, a cancelled event or a
 * server stop leaves new pellets STANDARD. The listener is registered once for the class and
 * cancels every GunFireEvent while cancelFire is true, so the flag is reset in finally.
 */
package com.tornelio.taczshotgunammo.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tornelio.taczshotgunammo.Fixtures;
import com.tornelio.taczshotgunammo.ServerWorldTest;
import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.LogicalSide;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 4: how a special shot collects the pellets TaCZ spawns for it. */
class ShellServerEventsTest extends ServerWorldTest {

    /**
     * Read by the listener on each GunFireEvent; false lets shots through.
     */
    private static boolean cancelFire;

    @BeforeAll
    static void listen() {
        MinecraftForge.EVENT_BUS.addListener((GunFireEvent event) -> event.setCanceled(cancelFire));
    }

    private static EntityKineticBullet spawn(Zombie shooter) {
        // A bare pellet added after the event, taking the place of the pellets a gun would spawn.
        EntityKineticBullet pellet = new EntityKineticBullet(shooter.m_9236_(), shooter);
        // The add must succeed, otherwise the spawn handling never runs and the type check proves
        // nothing.
        assertTrue(shooter.m_9236_().m_7967_(pellet));
        return pellet;
    }

    private static void openShot(Zombie shooter, ShellType type) {
        MinecraftForge.EVENT_BUS.post(new GunFireEvent(shooter, Fixtures.gun(Fixtures.M870, type), LogicalSide.SERVER));
    }

    @Test
    void pelletsOfTheFiringTickAreTaggedAndPrepared() {
        List<EntityKineticBullet> pellets = Fixtures.fire(shooter, ShellType.ROCK_SALT, 4);
        assertEquals(4, pellets.size());
        for (EntityKineticBullet pellet : pellets) {
            assertEquals(ShellType.ROCK_SALT, ShellServerEvents.typeOf(pellet));
            // For rock salt, preparing the pellet copies SALT_DAMAGE into its shot damage
            // multiplier.
            assertEquals(ShotgunAmmoConfig.SALT_DAMAGE.get(), Pellets.access(pellet).tacz_shotgun_ammo$getShotDamageMultiplier(), 1e-6);
        }
    }

    @Test
    void standardShotsLaterTicksAndCancelledShotsAreLeftAlone() {
        Fixtures.fire(shooter, ShellType.FLECHETTE, 2);
        // A STANDARD shot opened after the FLECHETTE one must replace it rather than leave the
        // FLECHETTE shot claiming pellets.
        openShot(shooter, ShellType.STANDARD);
        assertEquals(ShellType.STANDARD, ShellServerEvents.typeOf(spawn(shooter)));

        openShot(shooter, ShellType.FLECHETTE);
        // One level tick ends the firing tick, so the still-open FLECHETTE shot no longer tags new
        // pellets.
        level.tickTime();
        assertEquals(ShellType.STANDARD, ShellServerEvents.typeOf(spawn(shooter)));

        cancelFire = true;
        try {
            // A SLUG shot normally cuts the pellets to one, so a count of 3 shows the cancelled
            // event was never taken up as a special shot.
            assertEquals(3, Fixtures.fire(Fixtures.zombie(level, 0.5, 64, 0.5), ShellType.SLUG, 3).size());
        } finally {
            cancelFire = false;
        }
    }

    @Test
    void stoppingTheServerClearsThePendingShot() {
        openShot(shooter, ShellType.SLUG);
        assertEquals(ShellType.SLUG, ShellServerEvents.typeOf(spawn(shooter)));
        // Stopping the host drops the pending SLUG shot, so a pellet spawned afterwards is
        // STANDARD.
        host.stop();
        assertEquals(ShellType.STANDARD, ShellServerEvents.typeOf(spawn(shooter)));
    }
}
