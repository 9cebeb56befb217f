/*
 * Checks the common settings file as Forge's config tracker loads it, and the two ammo lookups
 * built on the compatible-ammo list. Before Host.boot runs, a temporary game folder is created
 * with a common file holding a pierce of 5 and an arming distance of 99.0, and its path is passed
 * through the standin.gameDir property. The after-each hook puts back the single tacz:12g entry,
 * so tests that change COMPATIBLE_AMMO do not leak into one another.
 */
package com.tornelio.taczshotgunammo.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Job 2: the settings files and the two ammo rules built on them. */
class ShotgunAmmoConfigTest {

    /**
     * Set once in boot and read by the file test to find and delete the common file.
     */
    private static Path configDir;

    @BeforeAll
    static void boot() throws IOException {
        Path game = Files.createTempDirectory("game");
        configDir = Files.createDirectories(game.resolve("config"));
        Files.writeString(configDir.resolve("tacz_shotgun_ammo-common.toml"),
                "[slug]\npierce = 5\n[frag12]\narmingDistance = 99.0\n");
        // Must come before Host.boot, because the first test expects the pierce of 5 that only
        // this folder's file holds.
        System.setProperty("standin.gameDir", game.toString());
        Host.boot(Dist.DEDICATED_SERVER);
    }

    @AfterEach
    void restoreAmmoList() {
        // Restores the default list so each ammo test starts from tacz:12g, whatever order JUnit
        // runs them in.
        ShotgunAmmoConfig.COMPATIBLE_AMMO.set(List.of("tacz:12g"));
    }

    @Test
    void fileIsReadCorrectedAndWrittenWhenAbsent() throws IOException {
        Path common = configDir.resolve("tacz_shotgun_ammo-common.toml");
        // The valid pierce of 5 is kept, but 99.0 is read back as 3.0, and the corrected value is
        // written to disk along with a muzzleFlameRange entry the seeded file never had.
        assertEquals(5, ShotgunAmmoConfig.SLUG_PIERCE.get());
        assertEquals(3.0, ShotgunAmmoConfig.FRAG_ARMING_DISTANCE.get());
        String written = Files.readString(common);
        assertTrue(written.contains("armingDistance = 3.0"), written);
        assertTrue(written.contains("muzzleFlameRange = 4.5"), written);
        // A dedicated-server boot is expected to write no client file.
        assertFalse(Files.exists(configDir.resolve("tacz_shotgun_ammo-client.toml")));

        // After a reload the deleted file comes back, and the pierce now reads 2 instead of the 5
        // the deleted file held.
        Files.delete(common);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configDir);
        assertTrue(Files.exists(common));
        assertEquals(2, ShotgunAmmoConfig.SLUG_PIERCE.get());
    }

    @Test
    void compatibleAmmoIsAnExactIdMatch() {
        // Matching compares the full namespace and path, so a bare 12g entry no longer matches
        // tacz:12g, and null gives false rather than an exception.
        assertTrue(ShotgunAmmoConfig.isCompatibleAmmo(new ResourceLocation("tacz", "12g")));
        assertFalse(ShotgunAmmoConfig.isCompatibleAmmo(new ResourceLocation("tacz", "762x39")));
        assertFalse(ShotgunAmmoConfig.isCompatibleAmmo(null));
        ShotgunAmmoConfig.COMPATIBLE_AMMO.set(List.of("12g"));
        assertFalse(ShotgunAmmoConfig.isCompatibleAmmo(new ResourceLocation("tacz", "12g")));
    }

    @Test
    void primaryAmmoIsTheFirstEntryOr12g() {
        // The first list entry wins even when tacz:12g comes later, and an empty list falls back
        // to tacz:12g.
        assertEquals(new ResourceLocation("tacz", "12g"), ShotgunAmmoConfig.primaryAmmo());
        ShotgunAmmoConfig.COMPATIBLE_AMMO.set(List.of("other:shell", "tacz:12g"));
        assertEquals(new ResourceLocation("other", "shell"), ShotgunAmmoConfig.primaryAmmo());
        ShotgunAmmoConfig.COMPATIBLE_AMMO.set(List.of());
        assertEquals(new ResourceLocation("tacz", "12g"), ShotgunAmmoConfig.primaryAmmo());
    }
}
