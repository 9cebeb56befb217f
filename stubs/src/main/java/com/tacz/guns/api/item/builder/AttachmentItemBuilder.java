// Stand-in for TaCZ 1.1.x's com.tacz.guns.api.item.builder.AttachmentItemBuilder: plain, written from this mod's calls.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.item.AttachmentItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class AttachmentItemBuilder {
    /** Stands in for TaCZ's registered attachment item. */
    private static final AttachmentItem ATTACHMENT = new AttachmentItem();

    private ResourceLocation id = DefaultAssets.EMPTY;

    private AttachmentItemBuilder() {
    }

    public static AttachmentItemBuilder create() {
        return new AttachmentItemBuilder();
    }

    public AttachmentItemBuilder setId(ResourceLocation id) {
        this.id = id;
        return this;
    }

    public ItemStack build() {
        ItemStack stack = new ItemStack(ATTACHMENT, 1);
        stack.m_41784_().m_128359_(AttachmentItem.ATTACHMENT_ID, id.toString());
        return stack;
    }
}
