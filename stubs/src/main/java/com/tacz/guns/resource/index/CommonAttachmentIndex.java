// Stand-in for TaCZ 1.1.x's com.tacz.guns.resource.index.CommonAttachmentIndex: plain, written from this mod's calls.
package com.tacz.guns.resource.index;

import com.tacz.guns.api.item.attachment.AttachmentType;

public final class CommonAttachmentIndex {
    private final AttachmentType type;

    public CommonAttachmentIndex(AttachmentType type) {
        this.type = type;
    }

    public AttachmentType getType() {
        return type;
    }
}
