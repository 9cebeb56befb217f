// The stand-in host's launch: a Java agent that boots the real Mixin with a small service and applies the
// MixinConfigs named in the class path's jar manifests to classes as they load (Forge's ModLauncher does this in the game).
package standin.agent;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "com/google/", "standin/agent/"
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        // standin.side must name a Side constant such as CLIENT or SERVER; any other value makes
        // valueOf throw here.
        MixinEnvironment.getDefaultEnvironment()
                .setSide(MixinEnvironment.Side.valueOf(System.getProperty("standin.side", "UNKNOWN")));

        Enumeration<URL> manifests = ClassLoader.getSystemResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            String configs;
            try (InputStream in = manifests.nextElement().openStream()) {
                configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
            }
            if (configs != null) {
                for (String config : configs.split(",")) {
                    if (!config.isBlank()) {
                        Mixins.addConfiguration(config.trim());
                    }
                }
            }
        }

        // gotoPhase is not public, so it is reached by reflection.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (internalName == null) {
                    return null;
                }
                for (String prefix : SKIPPED) {
                    if (internalName.startsWith(prefix)) {
                        return null;
                    }
                }
                String name = internalName.replace('/', '.');
                try {
                    byte[] result = transformer.transformClassBytes(name, name, bytes);
                    // Returning null tells the JVM the class is unchanged.
                    return result == bytes ? null : result;
                } catch (Throwable t) {
                    System.err.println("Mixin failed on " + name + ":");
                    t.printStackTrace();
                    // The JVM ignores a transformer's exception (and an empty result) and loads the class unchanged;
                    // bytes that are no class file make the load itself fail with a ClassFormatError instead.
                    return new byte[] {0, 0, 0, 0};
                }
            }
        });
    }
}
