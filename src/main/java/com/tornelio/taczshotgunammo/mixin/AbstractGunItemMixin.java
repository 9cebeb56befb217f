/*
 * Widens TACZ's attachment check for this mod's extended-mag attachments only. It allows them when
 * the gun accepts extended mags and ShellAttachments.isShotgun agrees, and otherwise defers to
 * TACZ.
 */
package com.tornelio.taczshotgunammo.mixin;

import com.tornelio.taczshotgunammo.TaczShotgunAmmo;
import com.tornelio.taczshotgunammo.shell.ShellAttachments;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.gun.AbstractGunItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets this mod's extended-mag shell attachments onto any gun that takes an extended mag and
 * counts as a shotgun; every other case falls through to TACZ's own check.
 */
@Mixin(value = AbstractGunItem.class, remap = false)
public abstract class AbstractGunItemMixin {

    /**
     * Cancellable head injection: setting a return value skips TACZ's own logic, and plain returns
     * leave the original check to run.
     */
    @Inject(method = "allowAttachment", at = @At("HEAD"), cancellable = true, remap = false)
    private void tacz_shotgun_ammo$allowOnShotguns(ItemStack gun,
                                                   ItemStack attachmentItem,
                                                   CallbackInfoReturnable<Boolean> cir) {
        IAttachment attachment = IAttachment.getIAttachmentOrNull(attachmentItem);
        if (attachment == null || attachment.getType(attachmentItem) != AttachmentType.EXTENDED_MAG) {
            return;
        }
        ResourceLocation id = attachment.getAttachmentId(attachmentItem);
        // Attachments whose id does not match MOD_ID through this call fall through untouched.
        if (id == null || !TaczShotgunAmmo.MOD_ID.equals(id.m_135827_())) {
            return;
        }
        AbstractGunItem self = (AbstractGunItem) (Object) this;
        // The result is never forced to false, so a failed condition still gets TACZ's own answer.
        if (self.allowAttachmentType(gun, AttachmentType.EXTENDED_MAG) && ShellAttachments.isShotgun(gun)) {
            cir.setReturnValue(true);
        }
    }
}
