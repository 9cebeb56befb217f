// The stand-in host's launch: boots the mod as Forge does (mods.toml, @Mod class, subscribers, registry,
// configs, common setup, client particle providers) and then runs a world the tests and the start drive.
package standin;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private static Host current;

    private final Dist dist;
    private final IEventBus modBus = new EventBus();
    /** Every class of the mods found, by name (mixin packages left out: Mixin forbids loading them). */
    final List<Class<?>> classes = new ArrayList<>();
    private ServerLevel server;
    private ClientLevel client;
    private LocalPlayer player;

    private Host(Dist dist) {
        this.dist = dist;
    }

    /** Boots the game once per JVM; a second call for the same Dist returns the running host. */
    public static Host boot(Dist dist) {
        if (current != null) {
            if (current.dist != dist) {
                throw new IllegalStateException("Already booted as " + current.dist);
            }
            return current;
        }
        current = new Host(dist);
        try {
            current.load();
        } catch (IOException | ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Boot failed", e);
        }
        current.newWorld();
        return current;
    }

    /** The booted host, or null before boot. */
    public static Host current() {
        return current;
    }

    private void load() throws IOException, ReflectiveOperationException, java.net.URISyntaxException {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        List<String> modIds = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            try (Reader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                List<UnmodifiableConfig> mods = new TomlParser().parse(reader).get("mods");
                mods.forEach(mod -> modIds.add(mod.get("modId")));
            }
            for (String name : classNames(root(toml.toURI()))) {
                // Each class is loaded without being initialised; Forge reads annotations from
                // bytecode without loading classes.
                classes.add(Class.forName(name, false, loader));
            }
        }

        // One bus serves every mod found; in Forge each mod gets its own.
        FMLJavaModLoadingContext.setModEventBus(modBus);
        for (String modId : modIds) {
            for (Class<?> cls : classes) {
                Mod mod = cls.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    ModLoadingContext.get().setActiveModId(modId);
                    construct(cls);
                }
            }
            for (Class<?> cls : classes) {
                Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))
                        && Arrays.asList(sub.value()).contains(dist)) {
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(cls);
                }
            }
        }

        // Only the particle-type registry gets a RegisterEvent; Forge fires one for every
        // registry.
        modBus.post(new RegisterEvent(ForgeRegistries.PARTICLE_TYPES));
        Path configDir = Path.of(System.getProperty("standin.gameDir", "run")).resolve("config");
        // SERVER configs are never loaded here; Forge loads them per world as the server starts.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configDir);
        if (dist.isClient()) {
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, configDir);
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        if (dist.isClient()) {
            new Minecraft();
            modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().particleEngine));
        }
    }

    private static void construct(Class<?> cls) throws ReflectiveOperationException {
        try {
            cls.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) {
                throw r;
            }
            throw e;
        }
    }

    /** The class-path root holding META-INF/mods.toml: a directory, or a jar opened as a file system. */
    private static Path root(URI toml) throws IOException {
        if (toml.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(toml, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // opened by an earlier look
            }
        }
        return Path.of(toml).getParent().getParent();
    }

    private static List<String> classNames(Path root) throws IOException {
        List<String> mixinPackages = mixinPackages(root);
        String separator = root.getFileSystem().getSeparator();
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(file -> root.relativize(file).toString())
                    .filter(name -> name.endsWith(".class") && !name.contains("-"))
                    .map(name -> name.substring(0, name.length() - ".class".length()).replace(separator, "."))
                    .filter(name -> mixinPackages.stream().noneMatch(pkg -> name.startsWith(pkg + ".")))
                    .sorted()
                    .toList();
        }
    }

    /** The packages of the mixin configs the root's manifest names (MixinConfigs). */
    private static List<String> mixinPackages(Path root) throws IOException {
        Path manifest = root.resolve("META-INF/MANIFEST.MF");
        if (!Files.exists(manifest)) {
            return List.of();
        }
        String configs;
        try (InputStream in = Files.newInputStream(manifest)) {
            configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
        }
        List<String> packages = new ArrayList<>();
        for (String config : configs == null ? new String[0] : configs.split(",")) {
            try (Reader reader = Files.newBufferedReader(root.resolve(config.trim()))) {
                packages.add(JsonParser.parseReader(reader).getAsJsonObject().get("package").getAsString());
            }
        }
        return packages;
    }

    /** A fresh server level; on the client also a client level and the local player, standing in the server level. */
    public void newWorld() {
        server = new ServerLevel();
        if (dist.isClient()) {
            Minecraft mc = Minecraft.m_91087_();
            mc.particleEngine.particles.clear();
            client = new ClientLevel(server);
            player = new LocalPlayer(server);
            server.m_7967_(player);
            mc.f_91073_ = client;
            mc.f_91074_ = player;
        }
        frame();
    }

    /** As each frame drawn between ticks does: the main camera takes the local player's eye and view. */
    private void frame() {
        if (player != null) {
            Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
            camera.m_90584_(player.m_146892_());
            camera.m_90572_(player.m_146908_(), player.m_146909_());
        }
    }

    /** One game tick: the server's, then the client's when there is one. */
    public void tick() {
        tickServer();
        if (client != null) {
            tickClient();
        }
    }

    public void tickServer() {
        frame();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        server.tickTime();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** As the game does, particles stand still while the game is paused. */
    public void tickClient() {
        frame();
        Minecraft mc = Minecraft.m_91087_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (!mc.m_91104_()) {
            mc.particleEngine.m_107388_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void stop() {
        // Only the stopping event is posted; nothing is saved and no ServerStoppedEvent follows,
        // unlike the game.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
    }

    public void logOut() {
        // Only the event is posted; the client level and player stay set, unlike a real
        // disconnect.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    public ServerLevel server() {
        return server;
    }

    /** Null on a dedicated server. */
    public ClientLevel client() {
        return client;
    }

    /** Null on a dedicated server. */
    public LocalPlayer player() {
        return player;
    }

    public Dist dist() {
        return dist;
    }

    public IEventBus modBus() {
        return modBus;
    }
}
