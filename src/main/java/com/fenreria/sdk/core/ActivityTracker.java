/*
 * Once registered for lifecycle callbacks, it holds a weak reference to the last resumed activity
 * and drops it when that activity is destroyed. The other callbacks do nothing.
 */
package com.fenreria.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity last resumed, weakly, so the SDK can start screens from it.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Null before any resume and after the tracked activity is destroyed. get() can also return
     * null once the activity has been collected.
     */
    public WeakReference<Activity> currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying some other activity, such as an older one, keeps the current reference.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
    }
}
