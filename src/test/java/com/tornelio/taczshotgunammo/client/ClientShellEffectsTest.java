/*
 * Tests the client side of special shells. The server's message plays the muzzle effect once, and
 * the client then follows each pellet tick by tick. It lays trails from the pellet's previous
 * position, plays an impact on the tick a pellet crosses a block or entity, and plays the burn-out
 * when a dragon's breath pellet disappears. Bolo weights are joined by a wire, and tracking is
 * dropped on pause, logout or loss of the level. Pellets are moved by hand with flyTo, and
 * particles are counted by their style field.
 */
package com.tornelio.taczshotgunammo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tornelio.taczshotgunammo.Fixtures;
import com.tornelio.taczshotgunammo.client.particle.DragonFireParticle.Style;
import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.network.SpecialShotMessage;
import com.tornelio.taczshotgunammo.shell.ShellType;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 13 (client side) and 14: a special shot as the client draws it. */
class ClientShellEffectsTest extends ClientWorldTest {

    /**
     * Spawned in the server level that this host's client is viewing.
     */
    private Zombie shooter;
    /** The muzzle's height; pellets fly along x at this height and z 0.8, the muzzle being at x 1.7. */
    private double y;

    @BeforeEach
    void shooter() {
        shooter = Fixtures.zombie(host.server(), 0.5, 64, 0.5);
        // The muzzle sits 0.25 below the shooter's eye height.
        y = shooter.m_146892_().f_82480_ - 0.25;
    }

    private static List<Particle> particles() {
        return Minecraft.m_91087_().particleEngine.particles;
    }

    private static long count(Style style) {
        // Reads each particle's private style field reflectively and compares it by identity.
        return particles().stream().filter(p -> Fixtures.field(p, "style") == style).count();
    }

    private static double x(Particle p) {
        return pos(p).f_82479_;
    }

    private static Vec3 pos(Particle p) {
        return new Vec3((double) Fixtures.field(p, "f_107212_"), (double) Fixtures.field(p, "f_107213_"),
                (double) Fixtures.field(p, "f_107214_"));
    }

    private void wall(int x) {
        // A stone block in column x at the muzzle's height and z 0, the block the line of fire
        // passes through.
        host.client().m_46597_(new BlockPos(x, (int) Math.floor(y), 0), Blocks.f_50069_.m_49966_());
    }

    /** Fires, lets the server tick send the message, then forgets the muzzle's particles. */
    private List<EntityKineticBullet> shoot(ShellType type, int pellets) {
        List<EntityKineticBullet> shot = Fixtures.fire(shooter, type, pellets);
        host.tickServer();
        // Clearing after the server tick means later counts see only the particles the pellet
        // produces, not the muzzle flash.
        particles().clear();
        return shot;
    }

    /** Moves the pellet to {@code x} on the line of fire, then one client tick on an empty particle list. */
    private void flyTo(Entity pellet, double x) {
        // Clearing before the tick leaves exactly the particles this one client tick produced.
        pellet.m_6034_(x, y, 0.8);
        particles().clear();
        host.tickClient();
    }

    @Test
    void theServersMessagePlaysTheMuzzleOnceAndIsHandled() {
        Fixtures.fire(shooter, ShellType.DRAGONS_BREATH, 8);
        // The first server tick delivers the message, which draws 3 flares. A second tick must not
        // replay it.
        host.tickServer();
        assertEquals(3, count(Style.FLARE));
        host.tickServer();
        assertEquals(3, count(Style.FLARE));

        host.logOut();
        NetworkEvent.Context context = new NetworkEvent.Context();
        int notAPellet = shooter.m_19879_();
        // The id belongs to the zombie, not a pellet. The muzzle still plays (3 more flares, 6 in
        // all), but there is nothing to follow, so no flames appear afterwards.
        SpecialShotMessage.handle(new SpecialShotMessage(ShellType.DRAGONS_BREATH, notAPellet, Vec3.f_82478_,
                new Vec3(1, 0, 0), new int[]{notAPellet}), () -> context);
        assertTrue(context.getPacketHandled());
        assertEquals(6, count(Style.FLARE));
        particles().clear();
        host.tickClient();
        assertEquals(0, count(Style.FLAME));
    }

    @Test
    void theLocalPlayersOwnShotLeavesFromTheGunItsCameraSees() {
        LocalPlayer me = host.player();
        me.m_6034_(30.5, 80, -40.5);
        me.m_146922_(180.0F);
        Vec3 eye = me.m_146892_();
        Options options = Minecraft.m_91087_().f_91066_;
        // Each case fires from the local player and checks where the first flare lands: the hip
        // muzzle, the aimed muzzle centred under the eye, and the third-person muzzle.
        try {
            // Facing north, the player's right is +X. The first-person flare stands 0.35 past the muzzle.
            assertFirstFlareAt(me, eye.m_82520_(0.22, -0.18, -1.1 - 0.35));
            me.aimingProgress = 1.0F;
            assertFirstFlareAt(me, eye.m_82520_(0.0, -0.08, -1.1 - 0.35));
            options.m_92157_(CameraType.THIRD_PERSON_BACK);
            assertFirstFlareAt(me, eye.m_82520_(0.3, -0.25, -1.2));
        } finally {
            options.m_92157_(CameraType.FIRST_PERSON);
        }
    }

    private void assertFirstFlareAt(LocalPlayer me, Vec3 expected) {
        particles().clear();
        Fixtures.fire(me, ShellType.DRAGONS_BREATH, 8);
        host.tickServer();
        Particle flare = particles().stream().filter(p -> Fixtures.field(p, "style") == Style.FLARE).findFirst()
                .orElseThrow();
        // The distance from the expected point must be within 1e-5.
        assertEquals(0.0, pos(flare).m_82554_(expected), 1.0e-5);
    }

    @Test
    void eachClientTickTrailsAPelletFromWhereItWas() {
        EntityKineticBullet slug = shoot(ShellType.SLUG, 1).get(0);
        // The slug's first client tick lays 6 glints from where it was.
        flyTo(slug, 8);
        assertEquals(6, count(Style.GLINT));
        // Not moving gives no trail.
        flyTo(slug, 8);
        assertTrue(particles().isEmpty());
        // Moving from 8 to 13 gives 5 glints, all between the old and new positions.
        flyTo(slug, 13);
        assertEquals(5, count(Style.GLINT));
        assertTrue(particles().stream().allMatch(p -> x(p) >= 8 && x(p) <= 13));
    }

    @Test
    void impactPlaysOnceOnTheTickAPelletMeetsABlock() {
        wall(10);
        EntityKineticBullet slug = shoot(ShellType.SLUG, 1).get(0);
        flyTo(slug, 6);
        assertEquals(0, count(Style.METAL_SPARK));
        // The tick crossing the wall at x 10 plays the sparks, none of them beyond the wall. Later
        // ticks play no more impacts.
        flyTo(slug, 14);
        assertTrue(count(Style.METAL_SPARK) >= 6);
        assertTrue(particles().stream().allMatch(p -> x(p) <= 10));
        flyTo(slug, 20);
        assertTrue(particles().isEmpty());

        // Steel shot that moves again after landing (a ricochet) is followed again.
        wall(4);
        EntityKineticBullet steel = shoot(ShellType.STEEL_SHOT, 1).get(0);
        // Moving back from 14 to 9 crosses no block, so nothing plays. Going on to 2 crosses the
        // wall at 4, and the ricochet is followed again with fresh sparks.
        flyTo(steel, 14);
        assertTrue(count(Style.METAL_SPARK) >= 2);
        flyTo(steel, 9);
        assertTrue(particles().isEmpty());
        flyTo(steel, 2);
        assertTrue(count(Style.METAL_SPARK) >= 2);
    }

    @Test
    void anEntityInThePathTakesTheHitBeforeTheWallBehindIt() {
        Fixtures.zombie(host.server(), 6, 64, 0.8);
        wall(10);
        EntityKineticBullet slug = shoot(ShellType.SLUG, 1).get(0);
        // The zombie at x 6 stands between the muzzle and the wall, so the trail stops at it and
        // no wall sparks appear.
        flyTo(slug, 14);
        assertEquals(0, count(Style.METAL_SPARK));
        assertTrue(count(Style.GLINT) > 0);
        // The trail stops where the line of fire meets the zombie's box (x 5.4), not at its feet.
        assertTrue(particles().stream().allMatch(p -> x(p) < 5.4 + 1e-9 && Math.abs(pos(p).f_82480_ - y) < 1e-9));
    }

    @Test
    void frag12HitBeforeArmingPlaysAsASlug() {
        wall(3);
        // The wall at x 3 is hit before the shell arms. It plays slug sparks with no fireball, and
        // the block before the wall stays air.
        flyTo(shoot(ShellType.FRAG_12, 1).get(0), 6);
        assertEquals(0, count(Style.FIREBALL));
        assertTrue(count(Style.METAL_SPARK) >= 6);
        assertTrue(host.client().m_8055_(new BlockPos(2, (int) Math.floor(y), 0)).m_60795_());

        // The wall at 3 is cleared and a wall placed at 6. This time the armed hit gives
        // fireballs, extra sparks, and a light block at x 5.
        host.client().m_46597_(new BlockPos(3, (int) Math.floor(y), 0), Blocks.f_50016_.m_49966_());
        wall(6);
        flyTo(shoot(ShellType.FRAG_12, 1).get(0), 9);
        assertTrue(count(Style.FIREBALL) >= 4);
        assertTrue(count(Style.METAL_SPARK) >= 10);
        assertTrue(host.client().m_8055_(new BlockPos(5, (int) Math.floor(y), 0)).m_60713_(Blocks.f_152480_));
    }

    @Test
    void onlyDragonsBreathBurnsOutWhenItsPelletIsGone() {
        // Removing all 8 dragon's breath pellets burns each one out with a flame, plus embers.
        shoot(ShellType.DRAGONS_BREATH, 8).forEach(Entity::m_146870_);
        host.tickClient();
        assertEquals(8, count(Style.FLAME));
        assertTrue(count(Style.EMBER) > 0);

        // A removed slug burns out with nothing.
        shoot(ShellType.SLUG, 1).forEach(Entity::m_146870_);
        host.tickClient();
        assertTrue(particles().isEmpty());

        // Gone just short of a wall: it hit the wall between its last tick and its removal.
        EntityKineticBullet slug = shoot(ShellType.SLUG, 1).get(0);
        // A velocity of 2 along x from x 6 reaches the wall at 8. When the slug is removed, the
        // client treats that as a hit and plays sparks.
        slug.m_20256_(new Vec3(2, 0, 0));
        flyTo(slug, 6);
        wall(8);
        slug.m_146870_();
        flyTo(slug, 6);
        assertTrue(count(Style.METAL_SPARK) >= 6);

        // Followed for 200 ticks at most.
        shoot(ShellType.DRAGONS_BREATH, 3);
        // Pellets that are never removed are followed for 200 ticks. The 201st tick burns out all
        // 3 at once.
        for (int i = 0; i < 200; i++) {
            host.tickClient();
        }
        assertEquals(0, count(Style.FLAME));
        host.tickClient();
        assertEquals(3, count(Style.FLAME));
    }

    @Test
    void boloWireIsDrawnBetweenTheWeightsWhileBothFly() {
        List<EntityKineticBullet> weights = shoot(ShellType.BOLO, 8);
        // Of the 8 pellets requested for a bolo, only 2 weights are kept.
        assertEquals(2, weights.size());
        weights.get(1).m_6034_(6, y, 3.4);
        // The weights are 2.6 apart along z at x 6: z 0.8 and z 3.4.
        flyTo(weights.get(0), 6);
        // 22 beads 0.118 apart, pinned to both weights and sagging 2.6 * 0.08 off the line in the middle.
        assertEquals(23, count(Style.WIRE));
        assertTrue(pos(particles().get(0)).m_82554_(new Vec3(6, y, 0.8)) < 1e-9);
        assertTrue(pos(particles().get(22)).m_82554_(new Vec3(6, y, 3.4)) < 1e-9);
        // The middle bead, index 11, sits at z 2.1 and is offset 0.208 from the straight line.
        assertEquals(0.208, pos(particles().get(11)).m_82554_(new Vec3(6, y, 2.1)), 1e-9);
        weights.get(1).m_146870_();
        // Once one weight is gone, no wire is drawn.
        flyTo(weights.get(0), 7);
        assertEquals(0, count(Style.WIRE));
    }

    @Test
    void trailsOffStillPlaysImpacts() {
        // Trails switched off removes the wire, but impacts still play sparks at the wall.
        ShotgunAmmoConfig.PELLET_TRAILS.set(false);
        try {
            wall(10);
            List<EntityKineticBullet> weights = shoot(ShellType.BOLO, 2);
            weights.get(1).m_6034_(6, y, 3.4);
            flyTo(weights.get(0), 14);
            assertEquals(0, count(Style.WIRE));
            assertTrue(count(Style.METAL_SPARK) >= 2);
        } finally {
            ShotgunAmmoConfig.PELLET_TRAILS.set(true);
        }
    }

    @Test
    void pauseHoldsPelletsWhereTheyWere() {
        EntityKineticBullet slug = shoot(ShellType.SLUG, 1).get(0);
        Minecraft.m_91087_().setPaused(true);
        try {
            // A paused tick neither draws a trail nor moves the recorded position, so the next
            // tick after unpausing still trails from the start.
            flyTo(slug, 8);
            assertTrue(particles().isEmpty());
        } finally {
            Minecraft.m_91087_().setPaused(false);
        }
        flyTo(slug, 8);
        assertEquals(6, count(Style.GLINT));
    }

    @Test
    void loggingOutOrLosingTheLevelForgetsEveryPellet() {
        List<EntityKineticBullet> pellets = shoot(ShellType.DRAGONS_BREATH, 8);
        // After logout, removing the pellets burns nothing out, because tracking was dropped.
        host.logOut();
        pellets.forEach(Entity::m_146870_);
        host.tickClient();
        assertTrue(particles().isEmpty());

        pellets = shoot(ShellType.DRAGONS_BREATH, 8);
        // A single tick with no client level also drops tracking. The level is put back before the
        // pellets are removed.
        Minecraft.m_91087_().f_91073_ = null;
        host.tickClient();
        Minecraft.m_91087_().f_91073_ = host.client();
        pellets.forEach(Entity::m_146870_);
        host.tickClient();
        assertTrue(particles().isEmpty());
    }
}
