/*
 * Checks SDK start-up against the test server. The right secret gives a config whose API host is
 * the server and whose units are known, sends a signed init request, and posts a start-up stats
 * report. A wrong secret fails with an error code and leaves the SDK uninitialized.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.SdkRuntime;

import org.junit.Test;

public class InitTest extends SdkTestBase {

    @Test
    public void signedInitGivesConfigAndStartsStats() throws Exception {
        // initSdk takes the secret and a one-slot array that receives the error code, as the
        // failing test below reads it.
        AdConfig config = initSdk("demo-app-secret", new int[1]);
        assertEquals(server.url(), config.getApiHost());
        assertTrue(FenreRiaSdk.isInitialized());
        assertTrue(SdkRuntime.getInstance().config.isUnitAvailable("rv-demo"));
        assertFalse(config.isUnitAvailable("rv-unknown"));
        assertTrue(server.log.get(0), server.log.get(0).matches("GET /api/ig/sdk/init\\?.*signature=.* -> 200"));
        // the init report goes to the stats endpoint the config names
        await(() -> server.stats.size() == 1);
        assertTrue(server.stats.get(0).contains("sdkInitialization"));
    }

    @Test
    public void wrongSecretFailsInit() throws Exception {
        int[] error = new int[1];
        assertNull(initSdk("wrong-secret", error));
        // The server's 403 is reported as -1005, the same code ApiRequestsTest gets for an
        // unrouted path.
        assertEquals(-1005, error[0]);
        assertFalse(FenreRiaSdk.isInitialized());
        assertTrue(server.log.get(0).endsWith("-> 403"));
    }
}
