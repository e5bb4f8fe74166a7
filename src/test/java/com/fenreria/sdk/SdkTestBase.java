/*
 * Each test gets its own local ad server, with the SDK's host pointed at it, and the SDK's static
 * state is reset before the test runs. The server is stopped after the test. Subclasses wait on
 * asynchronous work with await, which drains Robolectric's main looper between checks. initSdk
 * calls FenreRiaSdk.init and blocks until one of its two callbacks has answered.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.SdkRuntime;
import com.fenreria.sdk.core.UidProvider;
import com.fenreria.sdk.core.videoad.VideoAdSession;
import com.fenreria.sdk.rewardedvideo.RewardedVideoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import sdkserver.SdkAdServer;

/**
 * Starts the ad-server stand-in for each test and clears the SDK's singletons, which would
 * otherwise keep the previous test's directories and server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class SdkTestBase {
    protected SdkAdServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SdkAdServer.start(0);
        // The host is taken from the running server, so it can only be set after start returns.
        SdkInitializer.host = server.url();
        // These fields are static and outlive a single test. Each one is cleared here so that the
        // next init and lookup start over against this test's app and server.
        FenreRiaSdk.instance.initialized = false;
        FenreRiaSdk.instance.context = null;
        FenreRiaSdk.instance.listeners.clear();
        SdkRuntime.instance.config = null;
        StatsManager.instance = null;
        AssetFileCache.instance = null;
        AssetDownloader.instance = null;
        OfflineManager.instance = null;
        UrlFlagCache.instance = null;
        UidProvider.uid = null;
        // Clears a showing flag that an earlier test may have left set.
        VideoAdSession.setShowing(false);
        RewardedVideoManager.Holder.INSTANCE.loader.callbacks.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    protected static void await(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Runs the tasks posted to the main thread, where the SDK's callbacks are delivered.
            // The sleep then gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Inits the SDK with the stand-in's demo app; the result lands in result[0] or error[0]. */
    protected AdConfig initSdk(String secret, final int[] error) throws Exception {
        // These one-slot arrays act as mutable holders that the anonymous callback can write into.
        final AdConfig[] result = new AdConfig[1];
        FenreRiaSdk.init(app, "demo-app-key", secret, "device-1", new SingleCallback<AdConfig>() {
            @Override
            public void onSuccess(AdConfig config) {
                result[0] = config;
            }

            @Override
            public void onFailure(int code, String message, String body) {
                error[0] = code;
            }
        });
        // The wait ends on a config or on a non-zero error code. A failure reported with code 0
        // therefore leads to a timeout.
        await(() -> result[0] != null || error[0] != 0);
        // This is null on failure, and the caller reads the code from error[0].
        return result[0];
    }
}
