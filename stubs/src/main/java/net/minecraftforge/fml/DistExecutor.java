// Stand-in for Forge 47's net.minecraftforge.fml.DistExecutor: plain, written from this mod's calls.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import standin.Host;

public class DistExecutor {
    /** Runs the supplied code only when the booted host runs that Dist. */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        Host host = Host.current();
        if (host != null && host.dist() == dist) {
            toRun.get().run();
        }
    }
}
