/*
 * Tests the rewarded video ad flow. A load made before init waits and succeeds once init is done.
 * Show starts RewardedVideoCacheActivity with the downloaded video and fires the impression
 * tracker. Each error path reaches the listener with its own code. Listener keeps the latest load
 * and show results, and the VideoAdSession showing flag together with the activity's instance
 * count limit a show to one player screen at a time.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenreria.sdk.core.videoad.VideoAdSession;
import com.fenreria.sdk.rewardedvideo.RewardAdError;
import com.fenreria.sdk.rewardedvideo.RewardedVideoAd;
import com.fenreria.sdk.rewardedvideo.RewardedVideoCacheActivity;
import com.fenreria.sdk.rewardedvideo.RewardedVideoListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

public class RewardedVideoTest extends SdkTestBase {

    static class Listener implements RewardedVideoListener {
        boolean loaded;
        RewardAdError loadError;
        RewardAdError showError;

        @Override
        public void onAdLoaded() {
            loaded = true;
        }

        @Override
        public void onAdLoadFailed(RewardAdError error) {
            loadError = error;
        }

        @Override
        public void onAdShowFailed(RewardAdError error) {
            showError = error;
        }
    }

    @Test
    public void loadWaitsForInitThenShowPlaysCachedVideo() throws Exception {
        Listener listener = new Listener();
        RewardedVideoAd ad = new RewardedVideoAd("rv-demo");
        ad.setListener(listener);
        // load is called before initSdk, so the ad has to hold the request until init completes.
        ad.load();
        initSdk("demo-app-secret", new int[1]);
        await(() -> listener.loaded || listener.loadError != null);
        // The load error serves as the assertion message, so a failure shows why loading did not
        // finish.
        assertTrue(String.valueOf(listener.loadError), listener.loaded);

        // The player activity is launched from this host, whose shadow records the started intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show("entry-7");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RewardedVideoCacheActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.url() + "/assets/video.mp4", intent.getStringExtra("extra.video.url"));
        // extra.video.path is a uri to a non-empty local file, so the video was already cached
        // when show ran.
        assertTrue(new File(Uri.parse(intent.getStringExtra("extra.video.path")).getPath()).length() > 0);
        assertEquals(5, intent.getIntExtra("extra.timecount", 0));
        await(() -> server.tracked.size() == 1);
        // The impression url carries the unit, the session id rv-demo-1 and the entry passed to
        // show.
        assertTrue(server.tracked.get(0), server.tracked.get(0).startsWith("/track/imp?wid=rv-demo&sid=rv-demo-1&entry=entry-7"));

        ActivityController<RewardedVideoCacheActivity> player = Robolectric.buildActivity(RewardedVideoCacheActivity.class, intent).setup();
        assertEquals(1, RewardedVideoCacheActivity.instanceCount);
        // The close view first shows the timecount extra, 5, as its text.
        assertEquals("5", player.get().closeView.getText().toString());
        ad.show("entry-8");
        // A second show while the player activity is open fails with 5009.
        assertEquals(5009, listener.showError.code);
        player.pause().stop().destroy();
        // Destroying the player activity clears the showing flag.
        assertFalse(VideoAdSession.showing);
        ad.show("entry-9");
        // After its video has been shown once, the same ad reports AD_INVALID.
        assertEquals(RewardAdError.AD_INVALID, listener.showError);
        ad.destroy();
    }

    @Test
    public void errorsReachTheListener() throws Exception {
        Listener listener = new Listener();
        RewardedVideoAd ad = new RewardedVideoAd("rv-demo");
        ad.setListener(listener);
        // Shown before init, the ad reports SDK_NOT_INITIALIZED.
        ad.show("entry-1");
        assertEquals(RewardAdError.SDK_NOT_INITIALIZED, listener.showError);

        initSdk("demo-app-secret", new int[1]);
        ad.show("entry-1");
        // After init but without a load, show fails with 5003.
        assertEquals(5003, listener.showError.code);

        RewardedVideoAd unknown = new RewardedVideoAd("rv-unknown");
        unknown.setListener(listener);
        unknown.load();
        // An unknown unit fails at once, without an await, with UNIT_NOT_AVAILABLE.
        assertEquals(RewardAdError.UNIT_NOT_AVAILABLE, listener.loadError);
        assertNotNull(server.log.get(0));
        // The log contains the init request but no ad request, so an unavailable unit is rejected
        // before any ad fetch.
        assertFalse(String.join("\n", server.log).contains("/api/ig/sdk/ad"));
    }
}
