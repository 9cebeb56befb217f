// The stand-in host's launch: the start. Boots a dedicated server, runs every @GameTest of the mod's
// @GameTestHolder classes on a fresh world and prints one line per test, then the totals.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.gametest.GameTestHolder;

public final class GameTestServer {
    public static void main(String[] args) throws IllegalAccessException {
        String totals = run();
        System.out.println(totals);
        System.exit(totals.endsWith(" 0 failed") ? 0 : 1);
    }

    /** Runs the GameTests, printing a line for each, and gives the closing "N passed, M failed" line. */
    public static String run() throws IllegalAccessException {
        Host host = Host.boot(Dist.DEDICATED_SERVER);
        int passed = 0;
        int failed = 0;
        for (Class<?> holder : host.classes) {
            if (!holder.isAnnotationPresent(GameTestHolder.class)) {
                continue;
            }
            Method[] tests = holder.getMethods();
            Arrays.sort(tests, Comparator.comparing(Method::getName));
            for (Method test : tests) {
                if (!test.isAnnotationPresent(GameTest.class) || !Modifier.isStatic(test.getModifiers())) {
                    continue;
                }
                String name = holder.getSimpleName() + "." + test.getName();
                host.newWorld();
                GameTestHelper helper = new GameTestHelper(host.server(), new BlockPos(0, 64, 0));
                String failure;
                try {
                    test.invoke(null, helper);
                    // Success is checked right after the method returns, with no ticks between;
                    // the game's runner ticks a test until it succeeds or times out.
                    failure = helper.succeeded() ? null : "returned without succeeding";
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    failure = cause.getMessage() != null ? cause.getMessage() : cause.toString();
                }
                if (failure == null) {
                    passed++;
                    System.out.println("PASS " + name);
                } else {
                    failed++;
                    System.out.println("FAIL " + name + ": " + failure);
                }
            }
        }
        host.stop();
        return passed + " passed, " + failed + " failed";
    }
}
