/*
 * Base class for server-side tests. It boots a dedicated-server host once per class, and before
 * every test it makes a fresh world and spawns a zombie shooter looking along +X.
 */
package com.tornelio.taczshotgunammo;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import standin.Host;

/** The dedicated server, booted once per class, and a fresh world with a shooter looking along +X for each test. */
public abstract class ServerWorldTest {

    protected static Host host;
    protected ServerLevel level;
    protected Zombie shooter;

    @BeforeAll
    static void boot() {
        host = Host.boot(Dist.DEDICATED_SERVER);
    }

    @BeforeEach
    void world() {
        host.newWorld();
        level = host.server();
        // The shooter stands at the centre of block (0, 64, 0).
        shooter = Fixtures.zombie(level, 0.5, 64, 0.5);
    }
}
