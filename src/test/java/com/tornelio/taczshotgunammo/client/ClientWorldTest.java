/*
 * Base class for client-side tests. It boots a client host once per class and, before every test,
 * logs out of the previous world and makes a fresh one, so tracked pellets and flashes from one
 * test never reach the next.
 */
package com.tornelio.taczshotgunammo.client;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import standin.Host;

/** The client, booted once per class, logged out of the last test's world and into a fresh one for each test. */
abstract class ClientWorldTest {

    protected static Host host;

    @BeforeAll
    static void boot() {
        host = Host.boot(Dist.CLIENT);
    }

    @BeforeEach
    void world() {
        // Logging out comes first, so state tied to the previous world is dropped before the new
        // world exists.
        host.logOut();
        host.newWorld();
    }
}
