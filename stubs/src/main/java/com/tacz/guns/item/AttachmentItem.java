// Stand-in for TaCZ 1.1.x's com.tacz.guns.item.AttachmentItem: plain, written from this mod's calls.
package com.tacz.guns.item;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The id lives in the stack's tag under "AttachmentId". */
public class AttachmentItem extends Item implements IAttachment {
    public static final String ATTACHMENT_ID = "AttachmentId";

    @Override
    public AttachmentType getType(ItemStack attachment) {
        return TimelessAPI.getCommonAttachmentIndex(getAttachmentId(attachment))
                .map(CommonAttachmentIndex::getType)
                .orElse(AttachmentType.NONE);
    }

    @Override
    public ResourceLocation getAttachmentId(ItemStack attachment) {
        CompoundTag tag = attachment.m_41783_();
        return tag == null || !tag.m_128441_(ATTACHMENT_ID) ? DefaultAssets.EMPTY
                : Objects.requireNonNullElse(ResourceLocation.m_135820_(tag.m_128461_(ATTACHMENT_ID)), DefaultAssets.EMPTY);
    }
}
