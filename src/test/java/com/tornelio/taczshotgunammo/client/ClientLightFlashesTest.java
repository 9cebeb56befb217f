/*
 * Tests light flashes placed as light blocks in the client level. A flash starts at the requested
 * brightness scaled by config and fades linearly to air over its ticks. It is moved to a free
 * neighbour when its spot is solid. It merges with an existing flash in the same voxel.
 * Unimportant flashes are capped at 48 at a time. It never overwrites a block that was placed
 * meanwhile. Client ticks drive the fading, and pausing holds it.
 */
package com.tornelio.taczshotgunammo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 15: short-lived light blocks in the client level. */
class ClientLightFlashesTest extends ClientWorldTest {

    /**
     * A position high in the fresh world, expected to be air before each test.
     */
    private static final BlockPos P = new BlockPos(0, 70, 0);
    private static final BlockPos ABOVE = P.m_121945_(Direction.UP);
    private static final BlockPos BELOW = P.m_121945_(Direction.DOWN);

    /**
     * The config values are static and shared, so each test must put them back or later tests
     * would inherit its settings.
     */
    @AfterEach
    void restoreSettings() {
        ShotgunAmmoConfig.LIGHT_FLASH.set(true);
        ShotgunAmmoConfig.LIGHT_FLASH_BRIGHTNESS.set(1.0);
    }

    private static void flash(BlockPos pos, int brightness, int ticks, boolean important) {
        ClientLightFlashes.flash(host.client(), Vec3.m_82512_(pos), brightness, ticks, important);
    }

    /** The light level placed at {@code pos}: 0 for air, -1 for any other block. */
    private static int light(BlockPos pos) {
        BlockState state = host.client().m_8055_(pos);
        // A light block gives its level property, air gives 0, and anything else gives -1. That
        // lets a single int show whether a flash, nothing, or a solid block is at the spot.
        return state.m_60713_(Blocks.f_152480_) ? state.m_61143_(LightBlock.f_153657_) : state.m_60795_() ? 0 : -1;
    }

    private static void stone(BlockPos pos) {
        host.client().m_46597_(pos, Blocks.f_50069_.m_49966_());
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            host.tickClient();
        }
    }

    @Test
    void aFlashFadesEachTickBackToAir() {
        // Brightness 12 over 4 ticks drops by 12 / 4 = 3 per tick: 12, 9, 6, 3, 0.
        flash(P, 12, 4, false);
        assertEquals(12, light(P));
        // A paused client tick must not advance the fade, so the level stays at 12.
        Minecraft.m_91087_().setPaused(true);
        try {
            ticks(1);
            assertEquals(12, light(P));
        } finally {
            Minecraft.m_91087_().setPaused(false);
        }
        for (int expected : new int[]{9, 6, 3, 0}) {
            ticks(1);
            assertEquals(expected, light(P));
        }
    }

    @Test
    void aSolidSpotLightsTheFirstFreeNeighbour() {
        BlockPos north = P.m_121945_(Direction.NORTH);
        stone(P);
        stone(BELOW);
        stone(ABOVE);
        flash(P, 15, 2, false);
        assertEquals(-1, light(P));
        assertEquals(15, light(north));
        ticks(2);
        assertEquals(0, light(north));

        for (Direction d : Direction.values()) {
            stone(P.m_121945_(d));
        }
        // When every neighbour is solid, even an important flash places nothing.
        flash(P, 15, 2, true);
        assertEquals(-1, light(P));
        for (Direction d : Direction.values()) {
            assertEquals(-1, light(P.m_121945_(d)));
        }
    }

    @Test
    void aShotInAFlashingVoxelFoldsIntoItsFlash() {
        // Fading from 10 over 8 ticks shows level 8 after two ticks.
        flash(P, 10, 8, false);
        ticks(2);
        assertEquals(8, light(P));
        // A brighter flash in the same voxel takes it over: the level becomes 12 and it fades by 3
        // per tick over 4 ticks.
        flash(P, 12, 4, false);
        assertEquals(12, light(P));
        // A dimmer flash folds into the brighter one. It neither raises the level nor extends the
        // life, so the voxel stays at air for the next 20 ticks.
        flash(P, 3, 20, false);
        assertEquals(12, light(P));
        for (int expected : new int[]{9, 6, 3, 0}) {
            ticks(1);
            assertEquals(expected, light(P));
        }
        ticks(20);
        assertEquals(0, light(P));
    }

    @Test
    void only48UnimportantFlashesAtOnce() {
        // Fills the cap with 48 unimportant flashes, spaced two blocks apart so none share a
        // voxel.
        for (int i = 0; i < 48; i++) {
            flash(new BlockPos(2 * i, 70, 0), 15, 3, false);
        }
        BlockPos extra = new BlockPos(0, 80, 0);
        // The 49th unimportant flash is refused, while an important one ignores the cap.
        flash(extra, 15, 3, false);
        assertEquals(0, light(extra));
        flash(extra, 15, 3, true);
        assertEquals(15, light(extra));

        ticks(1);
        // P is the first flash in the loop, at (0, 70, 0). Brightness 15 over 3 ticks gives 10
        // after one tick.
        assertEquals(10, light(P));
        // Re-flashing a voxel that is already lit folds into its flash, so it is allowed even
        // while the cap is full.
        flash(P, 15, 3, false);
        assertEquals(15, light(P));
        ticks(3);
        for (int i = 0; i < 48; i++) {
            assertEquals(0, light(new BlockPos(2 * i, 70, 0)));
        }
    }

    @Test
    void settingsScaleOrSwitchOffTheFlash() {
        // The brightness setting scales the level: 12 × 0.5 = 6.
        ShotgunAmmoConfig.LIGHT_FLASH_BRIGHTNESS.set(0.5);
        flash(P, 12, 4, false);
        assertEquals(6, light(P));
        // 12 × 0.04 = 0.48 rounds down to 0, so nothing is placed even for an important flash.
        ShotgunAmmoConfig.LIGHT_FLASH_BRIGHTNESS.set(0.04);
        flash(ABOVE, 12, 4, true);
        assertEquals(0, light(ABOVE));

        ShotgunAmmoConfig.LIGHT_FLASH_BRIGHTNESS.set(1.0);
        ShotgunAmmoConfig.LIGHT_FLASH.set(false);
        flash(BELOW, 12, 4, true);
        assertEquals(0, light(BELOW));
    }

    @Test
    void aBlockPlacedMeanwhileIsLeftAlone() {
        // The stone replaces the light block. The second flash must not overwrite it, and the
        // first flash's expiry must not clear it.
        flash(P, 15, 5, false);
        stone(P);
        flash(P, 15, 5, true);
        assertEquals(-1, light(P));
        ticks(6);
        assertEquals(-1, light(P));
    }
}
