/*
 * Measures one showing of a cached video ad. start records the time, listens for activity
 * lifecycle events when the context is the Application, and uploads a start event. stop turns the
 * elapsed time into whole seconds, stops listening, clears the showing flag and uploads a finish
 * event. startTime is both the start of the measurement and the sign that a session is running, so
 * stop has an effect only after start.
 */
package com.fenreria.sdk.core.videoad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.ReportEvent;
import com.fenreria.sdk.RewardVideoFinishEvent;
import com.fenreria.sdk.RewardedVideoEvent;
import com.fenreria.sdk.StatsManager;
import com.fenreria.sdk.rewardedvideo.RewardedVideoCacheActivity;

/**
 * One showing of a video ad: reports its start, and how long it played once the ad screen is
 * destroyed or stop is called. showing is global, so only one video ad is on screen at a time.
 */
public class VideoAdSession implements Application.ActivityLifecycleCallbacks {
    public static final Object lock = new Object();
    /**
     * Writes to this flag go through setShowing under lock; stop clears it.
     */
    public static boolean showing;

    public final Context context;
    public final VideoAdCache cache;
    public long startTime;

    public VideoAdSession(Context context, VideoAdCache cache) {
        this.context = context;
        this.cache = cache;
    }

    public static void setShowing(boolean value) {
        synchronized (lock) {
            showing = value;
        }
    }

    public final void start() {
        startTime = System.currentTimeMillis();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
        AdvertData data = cache.advertData;
        StatsManager.upload(new ReportEvent[]{new RewardedVideoEvent(data.getCrid(), null, data.getSid())});
    }

    /**
     * Ends the session once and clears the showing flag.
     */
    public final void stop() {
        // A zero startTime means not started or already stopped, so a second stop, from
        // onActivityDestroyed and from a direct call, reports nothing twice.
        if (startTime == 0) {
            return;
        }
        // Integer division truncates, so 12,900 ms of play reports 12 seconds.
        long playSeconds = (System.currentTimeMillis() - startTime) / 1000;
        startTime = 0;
        // Lifecycle callbacks exist only for an Application context; with an activity context
        // nothing calls stop automatically, so it must be called directly.
        if (context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(this);
        }
        setShowing(false);
        AdvertData data = cache.advertData;
        StatsManager.upload(new ReportEvent[]{new RewardVideoFinishEvent(playSeconds, data.getCrid(), null, data.getSid())});
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The session keeps no reference to the screen it belongs to, so the destruction of any
        // RewardedVideoCacheActivity ends it.
        if (activity instanceof RewardedVideoCacheActivity) {
            stop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
