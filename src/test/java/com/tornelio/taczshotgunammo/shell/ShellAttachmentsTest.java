/*
 * Checks how the special shells act as gun attachments, with stacks built by Fixtures after a
 * dedicated-server Host.boot. The gun item's allowAttachment must accept every special shell on a
 * gun whose ammo is in the compatible list and refuse it on other guns, while other attachment ids
 * get TaCZ's usual answer. installedOn reads the shell from the gun's attachment slot first, then
 * from a built-in attachment, and gives STANDARD for anything that is not a gun. isShotgun follows
 * COMPATIBLE_AMMO, so a test that changes the list must restore tacz:12g.
 */
package com.tornelio.taczshotgunammo.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tornelio.taczshotgunammo.Fixtures;
import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tacz.guns.api.item.gun.AbstractGunItem;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Job 3: the shells as TaCZ extended-mag attachments. */
class ShellAttachmentsTest {

    @BeforeAll
    static void boot() {
        Host.boot(Dist.DEDICATED_SERVER);
    }

    /**
     * The stack's item is cast to AbstractGunItem, so this helper only works for gun stacks.
     */
    private static boolean allows(ItemStack gun, ResourceLocation attachmentId) {
        return ((AbstractGunItem) gun.m_41720_()).allowAttachment(gun, Fixtures.attachment(attachmentId));
    }

    @Test
    void shellsFitTheShotgunAndNotTheRifle() {
        ItemStack m870 = Fixtures.gun(Fixtures.M870, ShellType.STANDARD);
        ItemStack ak47 = Fixtures.gun(Fixtures.AK47, ShellType.STANDARD);
        for (ShellType type : ShellType.values()) {
            // Non-special types, STANDARD among them, are skipped, because only special shells
            // take an attachment.
            if (type.isSpecial()) {
                assertTrue(allows(m870, ShellAttachments.attachmentId(type)), type.serializedName());
                assertFalse(allows(ak47, ShellAttachments.attachmentId(type)), type.serializedName());
            }
        }
    }

    @Test
    void otherAttachmentsFallThroughToTaczsOwnCheck() {
        ItemStack m870 = Fixtures.gun(Fixtures.M870, ShellType.STANDARD);
        // A TaCZ slug ammo mod still fits the M870 and an extended mag does not, and an unknown id
        // in this mod's namespace is refused rather than treated as a shell.
        assertTrue(allows(m870, new ResourceLocation("tacz", "ammo_mod_slug")));
        assertFalse(allows(m870, new ResourceLocation("tacz", "extended_mag_1")));
        assertFalse(allows(m870, new ResourceLocation("tacz_shotgun_ammo", "not_a_shell")));
    }

    @Test
    void installedOnReadsTheSlotThenTheBuiltInAttachment() {
        assertEquals(ShellType.SLUG, ShellAttachments.installedOn(Fixtures.gun(Fixtures.M870, ShellType.SLUG)));
        assertEquals(ShellType.STANDARD, ShellAttachments.installedOn(Fixtures.gun(Fixtures.M870, ShellType.STANDARD)));
        // The gun builtin_bolo has STANDARD in its slot, so the BOLO result must come from its
        // built-in attachment.
        ResourceLocation builtIn = new ResourceLocation("standin_test", "builtin_bolo");
        assertEquals(ShellType.BOLO, ShellAttachments.installedOn(Fixtures.gun(builtIn, ShellType.STANDARD)));
        // A shell attachment stack on its own, and the empty stack, are not guns, so both fall
        // back to STANDARD.
        assertEquals(ShellType.STANDARD, ShellAttachments.installedOn(
                Fixtures.attachment(ShellAttachments.attachmentId(ShellType.SLUG))));
        assertEquals(ShellType.STANDARD, ShellAttachments.installedOn(ItemStack.f_41583_));
    }

    @Test
    void shotgunIsWhatTheCompatibleAmmoSettingSays() {
        ItemStack m870 = Fixtures.gun(Fixtures.M870, ShellType.STANDARD);
        ItemStack ak47 = Fixtures.gun(Fixtures.AK47, ShellType.STANDARD);
        assertTrue(ShellAttachments.isShotgun(m870));
        assertFalse(ShellAttachments.isShotgun(ak47));
        ShotgunAmmoConfig.COMPATIBLE_AMMO.set(List.of("tacz:762x39"));
        // The finally block restores tacz:12g even if an assert fails, because the other tests
        // rely on it.
        try {
            assertFalse(ShellAttachments.isShotgun(m870));
            assertTrue(ShellAttachments.isShotgun(ak47));
            // Once 762x39 is listed, the AK47 counts as a shotgun and accepts a Frag-12 shell.
            assertTrue(allows(ak47, ShellAttachments.attachmentId(ShellType.FRAG_12)));
        } finally {
            ShotgunAmmoConfig.COMPATIBLE_AMMO.set(List.of("tacz:12g"));
        }
    }
}
