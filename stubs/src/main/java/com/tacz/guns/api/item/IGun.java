// Stand-in for TaCZ 1.1.x's com.tacz.guns.api.item.IGun: plain, written from this mod's calls.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    @Nullable
    static IGun getIGunOrNull(@Nullable ItemStack stack) {
        return stack != null && stack.m_41720_() instanceof IGun gun ? gun : null;
    }

    /** tacz:empty when unset. */
    ResourceLocation getGunId(ItemStack gun);

    /** tacz:empty when the slot is empty or the gun does not allow the type. */
    ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type);

    /** From the gun data; tacz:empty when none. */
    ResourceLocation getBuiltInAttachmentId(ItemStack gun, AttachmentType type);

    /** Does nothing unless allowAttachment; stores under the attachment's own type. */
    void installAttachment(ItemStack gun, ItemStack attachment);

    void unloadAttachment(ItemStack gun, AttachmentType type);

    boolean allowAttachment(ItemStack gun, ItemStack attachmentItem);

    boolean allowAttachmentType(ItemStack gun, AttachmentType type);
}
