/*
 * Maps a gun's extended-mag attachment to a ShellType. Only ids in this mod's namespace count, and
 * their path is matched against the serialized names. installedOn tries the installed attachment
 * first and then the gun's built-in one. isShotgun asks the config whether the gun's ammo id is
 * compatible.
 */
package com.tornelio.taczshotgunammo.shell;

import com.tornelio.taczshotgunammo.TaczShotgunAmmo;
import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Reads which shell a gun has loaded from its extended-mag attachment.
 */
public final class ShellAttachments {

    private ShellAttachments() {
    }

    /**
     * Inverse of fromAttachment: SLUG gives MOD_ID:slug, which fromAttachment maps back to SLUG.
     */
    public static ResourceLocation attachmentId(ShellType type) {
        return TaczShotgunAmmo.id(type.serializedName());
    }

    public static ShellType installedOn(ItemStack gun) {
        IGun iGun = IGun.getIGunOrNull(gun);
        if (iGun == null) {
            return ShellType.STANDARD;
        }
        ResourceLocation extended = iGun.getAttachmentId(gun, AttachmentType.EXTENDED_MAG);
        ShellType type = fromAttachment(extended);
        // A foreign or unknown installed attachment also yields STANDARD, so the built-in one is
        // consulted in those cases too.
        if (type == ShellType.STANDARD) {
            // Fall back to the gun's built-in extended-mag attachment.
            type = fromAttachment(iGun.getBuiltInAttachmentId(gun, AttachmentType.EXTENDED_MAG));
        }
        return type;
    }

    public static ShellType fromAttachment(ResourceLocation id) {
        // A null id or another namespace means no shell; an unknown path in this namespace falls
        // to STANDARD inside byName.
        if (id == null || !TaczShotgunAmmo.MOD_ID.equals(id.m_135827_())) {
            return ShellType.STANDARD;
        }
        return ShellType.byName(id.m_135815_());
    }

    public static boolean isShotgun(ItemStack gun) {
        IGun iGun = IGun.getIGunOrNull(gun);
        if (iGun == null) {
            return false;
        }
        // A gun id with no common index gives an empty Optional and so false.
        return TimelessAPI.getCommonGunIndex(iGun.getGunId(gun))
                .map(index -> ShotgunAmmoConfig.isCompatibleAmmo(index.getGunData().getAmmoId()))
                .orElse(false);
    }
}
