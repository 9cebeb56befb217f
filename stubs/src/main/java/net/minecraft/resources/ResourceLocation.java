// Stand-in for Minecraft 1.20.1's net.minecraft.resources.ResourceLocation: plain, written from this mod's calls.
package net.minecraft.resources;

import javax.annotation.Nullable;

public final class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        if (!valid(namespace, "[a-z0-9_.-]*") || !valid(path, "[a-z0-9/._-]*")) {
            // The game throws ResourceLocationException here, with separate messages for a bad
            // namespace and a bad path, so callers that catch only that type will not catch this.
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in resource location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String location) {
        this(split(location));
    }

    private ResourceLocation(String[] parts) {
        this(parts[0], parts[1]);
    }

    private static boolean valid(String s, String pattern) {
        return s != null && s.matches(pattern);
    }

    private static String[] split(String location) {
        int i = location.indexOf(':');
        return i < 0 ? new String[]{"minecraft", location}
                : new String[]{i == 0 ? "minecraft" : location.substring(0, i), location.substring(i + 1)};
    }

    public String m_135827_() {
        return namespace;
    }

    public String m_135815_() {
        return path;
    }

    @Nullable
    public static ResourceLocation m_135820_(String location) {
        return m_135830_(location) ? new ResourceLocation(location) : null;
    }

    public static boolean m_135830_(String location) {
        if (location == null) {
            return false;
        }
        String[] parts = split(location);
        return valid(parts[0], "[a-z0-9_.-]*") && valid(parts[1], "[a-z0-9/._-]*");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
