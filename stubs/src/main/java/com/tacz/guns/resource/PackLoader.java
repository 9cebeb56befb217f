// Stand-in for TaCZ 1.1.x's CommonAssetsManager and its data managers: plain, written from this mod's calls.
// Stand-in only: reads TaCZ's data layout from every class-path root (directory or jar) on first use.
package com.tacz.guns.resource;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public final class PackLoader {
    public static final Map<ResourceLocation, CommonGunIndex> GUNS = new HashMap<>();
    public static final Map<ResourceLocation, CommonAttachmentIndex> ATTACHMENTS = new HashMap<>();
    /** Attachment tags: "#ns:path" -> entries, merged across roots. */
    public static final Map<ResourceLocation, Set<String>> TAGS = new HashMap<>();
    /** A gun's allow list (tacz_tags/attachments/allow_attachments/<gun>.json), merged across roots. */
    public static final Map<ResourceLocation, Set<String>> ALLOW_LISTS = new HashMap<>();

    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(ResourceLocation.class,
            (JsonDeserializer<ResourceLocation>) (json, type, ctx) -> new ResourceLocation(json.getAsString())).create();
    private static final List<String> KINDS = List.of(
            "index/guns/", "data/guns/", "index/attachments/", "data/attachments/", "tacz_tags/attachments/");

    private static final Map<ResourceLocation, JsonObject> gunIndexes = new HashMap<>();
    private static final Map<ResourceLocation, GunData> gunData = new HashMap<>();
    private static final Map<ResourceLocation, JsonObject> attachmentIndexes = new HashMap<>();
    private static final Set<ResourceLocation> attachmentData = new HashSet<>();

    static {
        // Loading runs once, at class initialization, so files changed later are never seen;
        // TaCZ's data managers load again on each data reload.
        try {
            for (Path root : roots()) {
                if (Files.isDirectory(root)) {
                    scan(root.resolve("data"));
                } else if (root.toString().endsWith(".jar") && Files.isRegularFile(root)) {
                    try (FileSystem jar = FileSystems.newFileSystem(root)) {
                        scan(jar.getPath("/data"));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // As TaCZ does, an index whose data file is missing (or a gun data without ammo) is rejected.
        gunIndexes.forEach((id, json) -> {
            GunData data = gunData.get(new ResourceLocation(json.get("data").getAsString()));
            if (data != null && data.getAmmoId() != null) {
                GUNS.put(id, new CommonGunIndex(data));
            }
        });
        attachmentIndexes.forEach((id, json) -> {
            AttachmentType type = GSON.fromJson(json.get("type"), AttachmentType.class);
            if (type != null && attachmentData.contains(new ResourceLocation(json.get("data").getAsString()))) {
                ATTACHMENTS.put(id, new CommonAttachmentIndex(type));
            }
        });
    }

    private PackLoader() {
    }

    /** Entries of java.class.path, plus the roots holding a "data" folder as the system class loader sees them. */
    private static Set<Path> roots() throws IOException {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                roots.add(Path.of(entry).toAbsolutePath().normalize());
            }
        }
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("data"))) {
                if (url.getProtocol().equals("file")) {
                    roots.add(Path.of(url.toURI()).getParent().toAbsolutePath().normalize());
                } else if (url.getProtocol().equals("jar")) {
                    String file = url.getPath();
                    roots.add(Path.of(new URI(file.substring(0, file.indexOf("!/")))).toAbsolutePath().normalize());
                }
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        return roots;
    }

    private static void scan(Path data) throws IOException {
        if (!Files.isDirectory(data)) {
            return;
        }
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                read(data.relativize(file).toString().replace('\\', '/'), Files.readString(file));
            }
        }
    }

    /** {@code rel} is "<ns>/<kind>/<path>.json" under a root's data folder. */
    private static void read(String rel, String text) {
        int slash = rel.indexOf('/');
        if (slash < 0) {
            return;
        }
        String rest = rel.substring(slash + 1, rel.length() - ".json".length());
        for (String kind : KINDS) {
            if (!rest.startsWith(kind)) {
                continue;
            }
            ResourceLocation id = new ResourceLocation(rel.substring(0, slash), rest.substring(kind.length()));
            JsonElement json = JsonParser.parseString(text);
            switch (kind) {
                case "index/guns/" -> gunIndexes.put(id, json.getAsJsonObject());
                case "data/guns/" -> gunData.put(id, GSON.fromJson(json, GunData.class));
                case "index/attachments/" -> attachmentIndexes.put(id, json.getAsJsonObject());
                case "data/attachments/" -> attachmentData.add(id);
                default -> {
                    String path = id.m_135815_();
                    Map<ResourceLocation, Set<String>> target = path.startsWith("allow_attachments/") ? ALLOW_LISTS : TAGS;
                    ResourceLocation key = target == TAGS ? id
                            : new ResourceLocation(id.m_135827_(), path.substring("allow_attachments/".length()));
                    json.getAsJsonArray().forEach(e -> target.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(e.getAsString()));
                }
            }
        }
    }
}
