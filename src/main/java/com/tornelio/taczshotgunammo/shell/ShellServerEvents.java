/*
 * Groups the pellets a shooter spawns into one special shot per tick and routes their later hits
 * to the shell's behavior. onGunFire opens a ShotContext in PENDING keyed by shooter UUID.
 * onEntityJoin claims that shooter's bullets joining on the same game time, lets the behavior
 * rewrite or cancel each, and tags the kept ones. At the end of the server tick every pending shot
 * is flushed: onPelletsReady runs and a SpecialShotMessage goes to the shooter and its trackers.
 * Hit handlers read the tag back through typeOf, so they do not depend on PENDING.
 */
package com.tornelio.taczshotgunammo.shell;

import com.tornelio.taczshotgunammo.TaczShotgunAmmo;
import com.tornelio.taczshotgunammo.network.ModNetwork;
import com.tornelio.taczshotgunammo.network.SpecialShotMessage;
import com.tornelio.taczshotgunammo.shell.behavior.BoloBehavior;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.event.server.AmmoHitBlockEvent;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server side of the shells:
 *
 * <ul>
 *   <li>{@link GunFireEvent} — the server reads which shell is loaded and opens a pending shot;</li>
 *   <li>{@link EntityJoinLevelEvent} — pellets spawned by that shooter on the same tick are tagged
 *       and handed to the shell's behavior;</li>
 *   <li>{@link AmmoHitBlockEvent} / {@link EntityHurtByGunEvent.Pre} — tagged pellets pass their hits
 *       to the behavior.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = TaczShotgunAmmo.MOD_ID)
public final class ShellServerEvents {

    /**
     * Key in each claimed pellet's persistent data; the value is the shell's serialized name.
     */
    public static final String PELLET_TAG = "tacz_shotgun_ammo:shell";

    /**
     * At most one open shot per shooter; emptied at the end of every server tick.
     */
    private static final Map<UUID, ShotContext> PENDING = new HashMap<>();

    private ShellServerEvents() {
    }

    public static ShellType typeOf(Entity bullet) {
        if (bullet == null) {
            return ShellType.STANDARD;
        }
        // A missing key reads as an empty string, giving STANDARD; an unrecognised name also falls
        // to STANDARD through byName.
        String name = bullet.getPersistentData().m_128461_(PELLET_TAG);
        return name.isEmpty() ? ShellType.STANDARD : ShellType.byName(name);
    }

    /**
     * Lowest priority lets other listeners run first, so a shot they cancel is seen as canceled
     * and skipped here.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onGunFire(GunFireEvent event) {
        if (event.getLogicalSide() != LogicalSide.SERVER || event.isCanceled()) {
            return;
        }
        LivingEntity shooter = event.getShooter();
        ItemStack gun = event.getGunItemStack();
        if (!(shooter.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!(gun.m_41720_() instanceof AbstractGunItem)) {
            return;
        }
        ShellType type = ShellAttachments.installedOn(gun);
        ShotContext previous = PENDING.get(shooter.m_20148_());

        if (!type.isSpecial()) {
            // A standard shot's pellets must not be collected into a still-pending special shot.
            if (previous != null) {
                previous.collecting = false;
            }
            return;
        }

        if (previous != null) {
            // A second special shot on the same tick: finish the first before replacing it.
            flush(level, previous);
        }

        // Eye position and view vector at partial tick 1, captured at fire time and later sent to
        // clients.
        Vec3 origin = shooter.m_146892_();
        Vec3 direction = shooter.m_20252_(1.0F);
        // gameTime ties the shot to this tick; onEntityJoin ignores joins on any other tick.
        ShotContext shot = new ShotContext(shooter, type, level.m_46467_(), origin, direction);
        PENDING.put(shooter.m_20148_(), shot);
        ShellBehaviors.get(type).onFire(level, shot);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Client-side joins and entities loaded from disk are not fresh shots.
        if (event.getLevel().m_5776_() || event.loadedFromDisk()) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (!(event.getEntity() instanceof EntityKineticBullet bullet)) {
            return;
        }
        if (!(bullet.m_19749_() instanceof LivingEntity shooter)) {
            return;
        }
        ShotContext shot = PENDING.get(shooter.m_20148_());
        // Rejects the bullet when there is no shot, a standard fire closed it, it was opened on
        // another tick, or 256 pellets are already listed, the same cap decode applies.
        if (shot == null || !shot.collecting || shot.gameTime != level.m_46467_() || shot.pelletIds.size() >= 256) {
            return;
        }

        // spawned counts every pellet offered, rejected ones included, so indices follow spawn
        // order: the first gets 0, and if index 1 is rejected the next pellet still gets 2.
        int index = shot.spawned++;
        if (!ShellBehaviors.get(shot.type).preparePellet(level, bullet, index, shot)) {
            // Canceling the join keeps this bullet out of the world; it is neither tagged nor
            // listed.
            event.setCanceled(true);
            return;
        }
        // Tagging only after acceptance means the hit handlers see just pellets that actually
        // spawned.
        bullet.getPersistentData().m_128359_(PELLET_TAG, shot.type.serializedName());
        shot.pellets.add(bullet);
        shot.pelletIds.add(bullet.m_19879_());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Wires are ticked on every server tick, whether or not a shot is pending.
        BoloBehavior.tickWires();
        if (PENDING.isEmpty()) {
            return;
        }
        // Every pending shot has had its tick to spawn pellets; finish them all.
        for (ShotContext shot : PENDING.values()) {
            if (shot.shooter.m_9236_() instanceof ServerLevel level) {
                flush(level, shot);
            }
        }
        // Clearing after the loop avoids changing the map while iterating it; a shot whose shooter
        // is not in a ServerLevel is dropped without a flush.
        PENDING.clear();
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // PENDING and the wire state are static, so without this they would carry over into the
        // next server started in the same process.
        PENDING.clear();
        BoloBehavior.clear();
    }

    private static void flush(ServerLevel level, ShotContext shot) {
        // A shot whose pellets were all rejected, or whose shooter has been removed, skips
        // onPelletsReady and sends nothing.
        if (shot.pellets.isEmpty() || shot.shooter.m_213877_()) {
            return;
        }
        ShellBehaviors.get(shot.type).onPelletsReady(level, shot);
        SpecialShotMessage message = new SpecialShotMessage(
                shot.type, shot.shooter.m_19879_(), shot.origin, shot.direction, shot.pelletIds.toIntArray());
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> shot.shooter), message);
        // With both lists emptied, a repeated flush of this context stops at the empty check.
        shot.pellets.clear();
        shot.pelletIds.clear();
    }

    @SubscribeEvent
    public static void onAmmoHitBlock(AmmoHitBlockEvent event) {
        EntityKineticBullet bullet = event.getAmmo();
        ShellType type = typeOf(bullet);
        // Standard and untagged bullets never reach a behavior.
        if (!type.isSpecial() || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (ShellBehaviors.get(type).onHitBlock(level, bullet, event.getHitResult())) {
            // The behavior handled the hit; skip TaCZ's own block-hit handling.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEntityHurtByGun(EntityHurtByGunEvent.Pre event) {
        if (event.getLogicalSide() != LogicalSide.SERVER) {
            return;
        }
        Entity bullet = event.getBullet();
        ShellType type = typeOf(bullet);
        if (!type.isSpecial() || !(bullet instanceof EntityKineticBullet pellet)) {
            return;
        }
        // A null hurt entity would give the behavior no target, so such hits are passed over.
        if (!(bullet.m_9236_() instanceof ServerLevel level) || event.getHurtEntity() == null) {
            return;
        }
        ShellBehaviors.get(type).onHitEntity(level, pellet, event.getHurtEntity(), event);
    }
}
