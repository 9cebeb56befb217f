// Stand-in for TaCZ 1.1.x's com.tacz.guns.api.item.attachment.AttachmentType: plain, written from this mod's calls.
package com.tacz.guns.api.item.attachment;

import com.google.gson.annotations.SerializedName;

/** The JSON names are those of the index "type" and gun data "allow_attachment_types". */
public enum AttachmentType {
    @SerializedName("scope") SCOPE,
    @SerializedName("muzzle") MUZZLE,
    @SerializedName("stock") STOCK,
    @SerializedName("grip") GRIP,
    @SerializedName("laser") LASER,
    @SerializedName("extended_mag") EXTENDED_MAG,
    NONE
}
