// Stand-in for TaCZ 1.1.x's com.tacz.guns.api.item.gun.AbstractGunItem: plain, written from this mod's calls.
package com.tacz.guns.api.item.gun;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.util.AllowAttachmentTagMatcher;
import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Ids live in the stack's tag: "GunId" and one "Attachment<TYPE>" per slot. */
public abstract class AbstractGunItem extends Item implements IGun {
    public static final String GUN_ID = "GunId";
    private static final String ATTACHMENT = "Attachment";

    @Override
    public ResourceLocation getGunId(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag == null || !tag.m_128441_(GUN_ID) ? DefaultAssets.EMPTY
                : Objects.requireNonNullElse(ResourceLocation.m_135820_(tag.m_128461_(GUN_ID)), DefaultAssets.EMPTY);
    }

    @Override
    public ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type) {
        CompoundTag tag = gun.m_41783_();
        String key = ATTACHMENT + type.name();
        if (!allowAttachmentType(gun, type) || tag == null || !tag.m_128441_(key)) {
            return DefaultAssets.EMPTY;
        }
        return Objects.requireNonNullElse(ResourceLocation.m_135820_(tag.m_128461_(key)), DefaultAssets.EMPTY);
    }

    @Override
    public ResourceLocation getBuiltInAttachmentId(ItemStack gun, AttachmentType type) {
        return TimelessAPI.getCommonGunIndex(getGunId(gun))
                .map(index -> index.getGunData().getBuiltInAttachments().get(type))
                .orElse(DefaultAssets.EMPTY);
    }

    @Override
    public void installAttachment(ItemStack gun, ItemStack attachment) {
        IAttachment iAttachment = IAttachment.getIAttachmentOrNull(attachment);
        if (iAttachment != null && allowAttachment(gun, attachment)) {
            gun.m_41784_().m_128359_(ATTACHMENT + iAttachment.getType(attachment).name(),
                    iAttachment.getAttachmentId(attachment).toString());
        }
    }

    @Override
    public void unloadAttachment(ItemStack gun, AttachmentType type) {
        if (allowAttachmentType(gun, type)) {
            gun.m_41784_().m_128359_(ATTACHMENT + type.name(), DefaultAssets.EMPTY.toString());
        }
    }

    /** The mod's mixin injects at HEAD here. */
    @Override
    public boolean allowAttachment(ItemStack gun, ItemStack attachmentItem) {
        IAttachment iAttachment = IAttachment.getIAttachmentOrNull(attachmentItem);
        return iAttachment != null
                && AllowAttachmentTagMatcher.match(getGunId(gun), iAttachment.getAttachmentId(attachmentItem));
    }

    @Override
    public boolean allowAttachmentType(ItemStack gun, AttachmentType type) {
        return TimelessAPI.getCommonGunIndex(getGunId(gun))
                .map(index -> index.getGunData().getAllowAttachments().contains(type))
                .orElse(false);
    }
}
