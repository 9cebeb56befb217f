// Stand-in for TaCZ 1.1.x's com.tacz.guns.api.item.IAttachment: plain, written from this mod's calls.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAttachment {
    @Nullable
    static IAttachment getIAttachmentOrNull(@Nullable ItemStack stack) {
        return stack != null && stack.m_41720_() instanceof IAttachment attachment ? attachment : null;
    }

    /** The type of the attachment's loaded index; NONE when it has none. */
    AttachmentType getType(ItemStack attachment);

    /** tacz:empty when unset. */
    ResourceLocation getAttachmentId(ItemStack attachment);
}
