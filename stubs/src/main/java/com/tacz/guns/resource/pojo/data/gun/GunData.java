// Stand-in for TaCZ 1.1.x's com.tacz.guns.resource.pojo.data.gun.GunData: plain, written from this mod's calls.
package com.tacz.guns.resource.pojo.data.gun;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.api.item.attachment.AttachmentType;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** Read by gson from data/<ns>/data/guns/<id>.json. */
public final class GunData {
    @SerializedName("ammo")
    private ResourceLocation ammoId;
    @SerializedName("allow_attachment_types")
    private List<AttachmentType> allowAttachments = List.of();
    @SerializedName("builtin_attachments")
    private Map<AttachmentType, ResourceLocation> builtInAttachments = Map.of();

    public ResourceLocation getAmmoId() {
        return ammoId;
    }

    public List<AttachmentType> getAllowAttachments() {
        return allowAttachments;
    }

    public Map<AttachmentType, ResourceLocation> getBuiltInAttachments() {
        return builtInAttachments;
    }
}
