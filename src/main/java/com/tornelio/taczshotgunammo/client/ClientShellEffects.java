package com.tornelio.taczshotgunammo.client;

import com.tornelio.taczshotgunammo.TaczShotgunAmmo;
import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.mixin.EntityKineticBulletAccessor;
import com.tornelio.taczshotgunammo.network.SpecialShotMessage;
import com.tornelio.taczshotgunammo.shell.ShellType;
import com.tornelio.taczshotgunammo.shell.behavior.DragonsBreathBehavior;
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator;
import com.tacz.guns.entity.EntityKineticBullet;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side half of the shell effects. Consumes the server's {@link SpecialShotMessage} to start
 * tracking pellets, then follows each bullet entity every tick, playing that shell type's in-flight
 * trail and its impact burst.
 *
 * <p>Impacts are detected locally from the tracked positions, so the burst plays on the tick the
 * bullet visually hits, and all the particle work stays on the client.
 */
@Mod.EventBusSubscriber(modid = TaczShotgunAmmo.MOD_ID, value = Dist.CLIENT)
public final class ClientShellEffects {

    /**
     * Holds only static state and handlers and is never instantiated.
     */
    private ClientShellEffects() {}

    /**
     * One tracked pellet.
     *
     * @param hideNear the muzzle position in first person, passed to the trail; null otherwise
     * @param partnerId for the first pellet of a bolo shot, the second pellet's entity id; -1
     *                  otherwise
     */
    private static final class Pellet {
        final ShellType type;
        @Nullable final Entity shooter;
        @Nullable final Vec3 hideNear;
        final Vec3 start;

        Vec3 lastPos;
        Vec3 lastVelocity;
        int age;
        /**
         * Once set, no further trail or impact plays for this pellet. The one exception is a
         * steel-shot pellet that moves again.
         */
        boolean landed;
        final boolean carriesLight;
        final int partnerId;

        Pellet(ShellType type, @Nullable Entity shooter, @Nullable Vec3 hideNear, Vec3 start, Vec3 lastVelocity,
                boolean carriesLight, int partnerId) {
            this.type = type;
            this.shooter = shooter;
            this.hideNear = hideNear;
            this.start = start;
            // lastPos starts at the visible muzzle, not at the bullet. The first sweep, and so the
            // first trail segment, then begins where the player sees the shot leave.
            this.lastPos = start;
            this.lastVelocity = lastVelocity;
            this.carriesLight = carriesLight;
            this.partnerId = partnerId;
        }
    }

    /** Safety net: the longest a pellet is followed, in client ticks. */
    private static final int MAX_TRACKED_TICKS = 200;

    /** entity id -> tracked pellet. */
    private static final Int2ObjectMap<Pellet> PELLETS = new Int2ObjectOpenHashMap<>();

    /** Plays the muzzle effect and starts tracking every pellet of a special shot. */
    public static void onSpecialShot(SpecialShotMessage msg) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            return;
        }
        Entity shooter = level.m_6815_(msg.shooterId());
        // A near-zero direction is replaced by +Z, so the muzzle and spread math always works on a
        // unit vector.
        Vec3 dir = msg.direction().m_82556_() > 1.0e-6 ? msg.direction().m_82541_() : new Vec3(0.0, 0.0, 1.0);
        // Only the local player's own shots can count as first person.
        boolean firstPerson = shooter != null && shooter == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_();
        Vec3 muzzle = muzzlePosition(mc, shooter, msg.origin(), dir, firstPerson);
        ShellFx.muzzle(msg.type(), level, muzzle, dir, firstPerson);

        int[] ids = msg.pelletIds();
        // Ids the client does not yet know as EntityKineticBullet are skipped and never tracked.
        // With eight pellets, indices 0, 3 and 6 carry light. A bolo partner is set only when a
        // second id exists.
        for (int i = 0; i < ids.length; i++) {
            Entity entity = level.m_6815_(ids[i]);
            if (entity instanceof EntityKineticBullet bullet) {
                if (msg.type() == ShellType.DRAGONS_BREATH) {
                    bullet.getPersistentData().m_128385_("tacz:tracer_override", DragonsBreathBehavior.TRACER_COLOR);
                    ((EntityKineticBulletAccessor) bullet).tacz_shotgun_ammo$setTracerAmmo(true);
                }
                // A bolo's first pellet is tied to the second one by the wire.
                int partner = msg.type() == ShellType.BOLO && i == 0 && ids.length > 1 ? ids[1] : -1;
                // Every third pellet carries light along its trail.
                PELLETS.put(ids[i], new Pellet(msg.type(), shooter, firstPerson ? muzzle : null, muzzle,
                        bullet.m_20184_(), i % 3 == 0, partner));
            }
        }
    }

    /**
     * The shell type an impact at {@code at} plays as: the round's own type, except a fragmentation
     * round that hits before its arming distance, which impacts as a plain slug instead.
     */
    private static ShellType impactType(Pellet pellet, Vec3 at) {
        // The distance is measured from the muzzle point, not from the shooter's eye. Example:
        // with an arming distance of 3 blocks, a hit 2.5 blocks out plays as a slug.
        if (pellet.type == ShellType.FRAG_12
                && pellet.start.m_82554_(at) < ShotgunAmmoConfig.FRAG_ARMING_DISTANCE.get()) {
            return ShellType.SLUG;
        }
        return pellet.type;
    }

    /**
     * The world point a pellet's effects start from, chosen to match where the player sees the
     * muzzle. First person: down the camera, nudged right and down toward the gun, easing to the
     * screen center while aiming. Third person: in front of the shooter's eye, offset to the right
     * and down. Without a known shooter: in front of the reported origin.
     */
    private static Vec3 muzzlePosition(Minecraft mc, @Nullable Entity shooter, Vec3 origin, Vec3 dir,
            boolean firstPerson) {
        if (firstPerson && mc.f_91074_ != null) {
            Camera camera = mc.f_91063_.m_109153_();
            Vec3 eye = camera.m_90583_();
            Vec3 look = new Vec3(camera.m_253058_());
            Vec3 up = new Vec3(camera.m_253028_());
            Vec3 left = new Vec3(camera.m_252775_());

            // 1.1 blocks ahead of the camera. While aiming down sights the gun settles to the
            // screen center, so the sideways and downward offsets ease toward that line; a positive
            // side offset moves the point to the right.
            float aim = 0.0f;
            // Catching Throwable means any failure from the gun API, including linkage errors,
            // falls back to aim 0.
            try {
                aim = IClientPlayerGunOperator.fromLocalPlayer(mc.f_91074_).getClientAimingProgress(1.0f);
            } catch (Throwable ignored) {
                // Aiming progress unavailable: use the hip-stance offset.
            }
            // Example: aim 0 gives side 0.22 and down 0.18. Aim 1 gives 0 and 0.08. Aim 0.5 gives
            // 0.11 and 0.13.
            double side = Mth.m_14139_(aim, 0.22, 0.0);
            double down = Mth.m_14139_(aim, 0.18, 0.08);
            return eye.m_82549_(look.m_82490_(1.1))
                    .m_82546_(left.m_82490_(side))
                    .m_82546_(up.m_82490_(down));
        }

        if (shooter != null) {
            Vec3 eye = shooter.m_20299_(1.0f);
            // Right is dir crossed with world up. A shot fired almost straight up or down makes
            // this nearly zero, so +X is used instead.
            Vec3 right = dir.m_82537_(new Vec3(0.0, 1.0, 0.0));
            right = right.m_82556_() < 1.0e-4 ? new Vec3(1.0, 0.0, 0.0) : right.m_82541_();
            return eye.m_82549_(dir.m_82490_(1.2)).m_82549_(right.m_82490_(0.3)).m_82520_(0.0, -0.25, 0.0);
        }

        return origin.m_82549_(dir.m_82490_(1.2));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || PELLETS.isEmpty()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            // With no level, nothing can be looked up, so all pellets are dropped rather than
            // carried into the next world.
            PELLETS.clear();
            return;
        }
        if (mc.m_91104_()) {
            // Paused: trails resume exactly where they stopped.
            return;
        }
        boolean trails = ShotgunAmmoConfig.PELLET_TRAILS.get();

        // Entries are only removed through this iterator, which is what allows dropping pellets
        // mid-loop.
        var it = PELLETS.int2ObjectEntrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            Pellet pellet = entry.getValue();
            pellet.age++;

            Entity entity = level.m_6815_(entry.getIntKey());
            // age rises before this check, so a pellet is followed for at most 200 unpaused ticks.
            if (entity == null || entity.m_213877_() || pellet.age > MAX_TRACKED_TICKS) {
                // The bullet entity is gone or has been followed too long. Unless it already
                // landed, look a little ahead of its last known motion for a block to impact on,
                // else play the expiry effect where it was last seen.
                if (!pellet.landed) {
                    // Looks 1.5 times the last per-tick velocity ahead, to catch a wall the bullet
                    // reached between its final tick and removal.
                    Vec3 end = pellet.lastPos.m_82549_(pellet.lastVelocity.m_82490_(1.5));
                    BlockHitResult hit = level.m_45547_(new ClipContext(pellet.lastPos, end,
                            ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mc.f_91074_));
                    if (hit.m_6662_() != HitResult.Type.MISS) {
                        Vec3 normal = Vec3.m_82528_(hit.m_82434_().m_122436_());
                        ShellFx.impact(impactType(pellet, hit.m_82450_()), level, hit.m_82450_(),
                                normal, false);
                    } else {
                        ShellFx.expired(pellet.type, level, pellet.lastPos);
                    }
                }
                it.remove();
                continue;
            }

            Vec3 pos = entity.m_20182_();
            if (pellet.landed) {
                // A landed steel-shot pellet that moves again is followed again from its new spot.
                if (pellet.type == ShellType.STEEL_SHOT && pos.m_82557_(pellet.lastPos) > 1.0e-4) {
                    pellet.landed = false;
                    pellet.lastPos = pos;
                }
                continue;
            }

            // Sweep from where we last looked, so fast pellets don't tunnel through thin blocks or
            // entities between two ticks.
            Vec3 segmentEnd = pos;
            Vec3 normal = null;
            boolean intoEntity = false;
            BlockHitResult blockHit = level.m_45547_(new ClipContext(
                    pellet.lastPos, pos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
            if (blockHit.m_6662_() != HitResult.Type.MISS) {
                segmentEnd = blockHit.m_82450_();
                normal = Vec3.m_82528_(blockHit.m_82434_().m_122436_());
                pellet.landed = true;
            }
            // The entity sweep ends at the block hit, if there was one. Entities behind the wall
            // are never hit, and the box is widened by 0.3 to catch near misses.
            AABB sweep = new AABB(pellet.lastPos, segmentEnd).m_82400_(0.3);
            EntityHitResult entityHit = ProjectileUtil.m_37304_(level, entity, pellet.lastPos, segmentEnd, sweep,
                    e -> e != pellet.shooter && !e.m_5833_() && e.m_6087_() && !(e instanceof EntityKineticBullet));
            if (entityHit != null) {
                // The hit result holds the entity's own position; the pellet meets its grown box.
                segmentEnd = entityHit.m_82443_().m_20191_().m_82400_(0.3)
                        .m_82371_(pellet.lastPos, segmentEnd).orElse(entityHit.m_82450_());
                // For an entity hit, the normal points back along the pellet's path, toward where
                // it came from.
                normal = pellet.lastPos.m_82546_(segmentEnd).m_82541_();
                pellet.landed = true;
                intoEntity = true;
            }

            // Turning trails off hides the trail and the wire only. Impacts still play.
            if (trails) {
                // Only pellets still in flight carry light along the trail.
                ShellFx.trail(pellet.type, level, pellet.lastPos, segmentEnd, pellet.hideNear,
                        pellet.carriesLight && !pellet.landed);
                // The bolo wire, stretched between this pellet and its partner's current position.
                if (pellet.partnerId >= 0) {
                    Entity partner = level.m_6815_(pellet.partnerId);
                    if (partner != null && !partner.m_213877_()) {
                        ShellFx.boloWire(level, segmentEnd, partner.m_20182_(), pellet.age);
                    }
                }
            }
            if (pellet.landed) {
                // landed is set on this tick only. From the next tick the landed branch skips
                // ahead, so each landing plays one impact.
                ShellFx.impact(impactType(pellet, segmentEnd), level, segmentEnd, normal, intoEntity);
            }
            // lastPos takes the entity's position even after landing. A steel-shot pellet's later
            // movement is measured from there.
            pellet.lastPos = pos;
            pellet.lastVelocity = entity.m_20184_();
        }
    }

    /** Disconnect cleanup: forget all tracked pellets silently. */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // No expiry or impact effects play for pellets dropped here.
        PELLETS.clear();
    }
}
