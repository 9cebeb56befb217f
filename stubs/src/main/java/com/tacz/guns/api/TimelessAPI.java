// Stand-in for TaCZ 1.1.x's com.tacz.guns.api.TimelessAPI: plain, written from this mod's calls.
package com.tacz.guns.api;

import com.tacz.guns.resource.PackLoader;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public final class TimelessAPI {
    private TimelessAPI() {
    }

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return Optional.ofNullable(PackLoader.GUNS.get(gunId));
    }

    public static Set<Map.Entry<ResourceLocation, CommonGunIndex>> getAllCommonGunIndex() {
        return PackLoader.GUNS.entrySet();
    }

    public static Optional<CommonAttachmentIndex> getCommonAttachmentIndex(ResourceLocation attachmentId) {
        return Optional.ofNullable(PackLoader.ATTACHMENTS.get(attachmentId));
    }
}
