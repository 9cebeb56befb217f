package com.tornelio.taczshotgunammo.client;

import com.tornelio.taczshotgunammo.TaczShotgunAmmo;
import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only light flashes.
 *
 * <p>Implemented as a short-lived {@link LightBlock} placed in an air voxel: vanilla block light
 * handles the propagation, so the flash lights the surrounding walls without any ray work. The
 * light level fades each tick until the recorded original block state is put back.
 *
 * <p>A placed light block is client-side only and never part of the server's level data.
 */
@Mod.EventBusSubscriber(modid = TaczShotgunAmmo.MOD_ID, value = Dist.CLIENT)
public final class ClientLightFlashes {

    private ClientLightFlashes() {}

    /** Simultaneous flashes allowed at once; further non-important flashes are skipped. */
    private static final int MAX_FLASHES = 48;

    /** Block update flags: send to clients, skip neighbour shape updates. */
    private static final int FLAGS = 18;

    /**
     * A plain ArrayList with no locking. flash() and onClientTick both modify it, so every caller
     * has to stay on the client thread.
     */
    private static final List<Flash> FLASHES = new ArrayList<>();

    /**
     * There is at most one Flash per level and position. flash() keeps this by folding a new shot
     * into an existing record instead of adding a second one.
     */
    private static final class Flash {
        final ClientLevel level;
        final BlockPos pos;
        final BlockState original;
        int startLevel;
        int duration;
        int age;
        // The light level currently placed by this flash. Tracked separately from startLevel so an
        // overlapping shot can raise the peak of a flash that is already fading.
        int currentLevel;

        Flash(ClientLevel level, BlockPos pos, BlockState original, int startLevel, int duration) {
            this.level = level;
            this.pos = pos;
            this.original = original;
            this.startLevel = startLevel;
            this.duration = duration;
        }
    }

    /**
     * Light up the air at {@code at} for {@code ticks} client ticks. The user-facing brightness
     * scale is applied here; {@code important} flashes ignore the {@link #MAX_FLASHES} cap.
     */
    public static void flash(ClientLevel level, Vec3 at, int brightness, int ticks, boolean important) {
        if (!ShotgunAmmoConfig.LIGHT_FLASH.get() || brightness <= 0 || ticks <= 0) {
            return;
        }
        // Example: brightness 12 at scale 0.5 gives 6. At scale 2.0 it gives 24, capped to 15. At
        // scale 0.04 it rounds 0.48 down to 0, and the flash is skipped.
        brightness = Math.min(15, Math.round(brightness * ShotgunAmmoConfig.LIGHT_FLASH_BRIGHTNESS.get().floatValue()));
        if (brightness <= 0) {
            return;
        }
        BlockPos pos = findSpot(level, BlockPos.m_274446_(at));
        if (pos == null) {
            return;
        }
        // Our own flash already sits right here? Fold this shot into it instead of stacking
        // several flashes in one voxel.
        for (Flash existing : FLASHES) {
            // Only a shot at least as bright as the current level restarts the fade from its peak.
            // A dimmer shot is dropped, but it still returns so the voxel never gets a second
            // record.
            if (existing.level == level && existing.pos.equals(pos)) {
                if (brightness >= existing.currentLevel) {
                    existing.startLevel = brightness;
                    existing.duration = ticks;
                    existing.age = 0;
                    apply(existing, brightness);
                }
                return;
            }
        }
        // The cap is checked after the fold, so a shot that lands on an existing flash always goes
        // through. Important flashes can push the list past MAX_FLASHES.
        if (!important && FLASHES.size() >= MAX_FLASHES) {
            return;
        }
        // Any spot held by our own flash was folded above. So the original recorded here is never
        // one of our light blocks, and restoring it cannot leave a light behind.
        Flash flash = new Flash(level, pos, level.m_8055_(pos), brightness, ticks);
        FLASHES.add(flash);
        apply(flash, brightness);
    }

    /** A free air voxel for the flash: the requested spot, else an adjacent one. */
    private static BlockPos findSpot(ClientLevel level, BlockPos origin) {
        if (isFree(level, origin)) {
            return origin;
        }
        // Neighbours are tried in the fixed Direction.values() order, and the first free one wins.
        for (Direction direction : Direction.values()) {
            BlockPos next = origin.m_121945_(direction);
            if (isFree(level, next)) {
                return next;
            }
        }
        return null;
    }

    private static boolean isFree(ClientLevel level, BlockPos pos) {
        if (!level.m_46749_(pos) || level.m_151570_(pos)) {
            return false;
        }
        if (level.m_8055_(pos).m_60795_()) {
            return true;
        }
        // A spot held by one of our own flashes counts as free, so a later shot may reuse it.
        for (Flash flash : FLASHES) {
            if (flash.level == level && flash.pos.equals(pos)) {
                return true;
            }
        }
        return false;
    }

    private static void apply(Flash flash, int lightLevel) {
        BlockState current = flash.level.m_8055_(flash.pos);
        // When apply bows out, currentLevel keeps its old value. On the next tick the handler
        // finds no light block and drops the flash without restoring.
        if (!current.m_60795_() && !current.m_60713_(Blocks.f_152480_)) {
            // The world changed under us (someone placed a block): bow out instead of
            // overwriting it.
            return;
        }
        flash.currentLevel = lightLevel;
        flash.level.m_7731_(flash.pos,
                Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, lightLevel), FLAGS);
    }

    /** Swap the recorded original block state back in, if our light block is still there. */
    private static void restore(Flash flash) {
        // If something else now fills the voxel, it is left alone and the recorded original is
        // discarded.
        if (flash.level.m_46749_(flash.pos) && flash.level.m_8055_(flash.pos).m_60713_(Blocks.f_152480_)) {
            flash.level.m_7731_(flash.pos, flash.original, FLAGS);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || FLASHES.isEmpty()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91104_()) {
            // Paused: hold the flashes as they are.
            return;
        }
        Iterator<Flash> it = FLASHES.iterator();
        while (it.hasNext()) {
            Flash flash = it.next();
            // Flashes from a level that is no longer shown are forgotten without restoring
            // anything.
            if (flash.level != mc.f_91073_) {
                it.remove();
                continue;
            }
            BlockState current = flash.level.m_8055_(flash.pos);
            if (!current.m_60713_(Blocks.f_152480_)) {
                // Gone already (chunk replaced, block broken): nothing of ours left to restore
                // here, and we must never fabricate air over data we destroyed.
                it.remove();
                continue;
            }
            flash.age++;
            // flash() only accepts ticks > 0, so duration is at least 1 and this never divides by
            // zero. Example: startLevel 12, duration 4 gives 9, 6, 3, then 0 on the fourth tick,
            // which restores the original.
            float remaining = 1.0f - (float) flash.age / flash.duration;
            int lightLevel = Math.round(flash.startLevel * remaining);
            if (lightLevel <= 0) {
                restore(flash);
                it.remove();
                continue;
            }
            // Rounding often yields the same level on consecutive ticks. The block is rewritten
            // only when the level actually changes.
            if (lightLevel != flash.currentLevel) {
                apply(flash, lightLevel);
            }
        }
    }

    /** Disconnect cleanup: the chunks are about to be replaced anyway, but forget them cleanly. */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // The list is cleared without restoring. No recorded originals are written back on logout.
        FLASHES.clear();
    }
}
