// Stand-in for TaCZ 1.1.x's com.tacz.guns.util.AllowAttachmentTagMatcher: plain, written from this mod's calls.
package com.tacz.guns.util;

import com.tacz.guns.resource.PackLoader;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public final class AllowAttachmentTagMatcher {
    private AllowAttachmentTagMatcher() {
    }

    /** Walks the gun's allow list: "#ns:path" expands that attachment tag, a plain id must equal. */
    public static boolean match(ResourceLocation gunId, ResourceLocation attachmentId) {
        return walk(PackLoader.ALLOW_LISTS.getOrDefault(gunId, Set.of()), attachmentId);
    }

    private static boolean walk(Set<String> entries, ResourceLocation attachmentId) {
        for (String entry : entries) {
            boolean hit = entry.startsWith("#")
                    ? walk(PackLoader.TAGS.getOrDefault(ResourceLocation.m_135820_(entry.substring(1)), Set.of()), attachmentId)
                    : attachmentId.equals(ResourceLocation.m_135820_(entry));
            if (hit) {
                return true;
            }
        }
        return false;
    }
}
