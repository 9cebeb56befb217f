/*
 * Runs the mod's GameTests on a server and checks that the summary reports all four passing and
 * none failing.
 */
package com.tornelio.taczshotgunammo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import standin.GameTestServer;

/** Job 17: the mod's own GameTests pass on the stand-in server. */
class GameTestsTest {

    @Test
    void allFourGameTestsPass() throws IllegalAccessException {
        // The exact string is compared, so any change in the number of tests breaks this
        // assertion.
        assertEquals("4 passed, 0 failed", GameTestServer.run());
    }
}
