/*
 * Skips a null array and empty entries, then schedules one job per url on the ExecutorHolder
 * scheduler. Each job catches its own exception, so one failing url does not stop the others.
 */
package com.fenreria.sdk.core;

import android.text.TextUtils;
import android.util.Log;

import com.fenreria.sdk.ExecutorHolder;
import com.fenreria.sdk.HttpClient;

/**
 * Fires tracking urls (impressions, clicks) with a GET each, off the main thread. Failures are
 * only logged.
 */
public class EventTracker {
    public static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public final void track(String[] urls) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ExecutorHolder.getExecutorScheduler().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the status code is read. A non-2xx code is logged the same way as a
                        // success; only an exception goes to the error log.
                        int code = new HttpClient.RequestBuilder(url).build().get().code;
                        LogUtil.log("EventTracker", "track " + url + ": " + code);
                    } catch (Exception e) {
                        Log.e("EventTracker", "track " + url + " failed: " + e.getMessage());
                    }
                }
            });
        }
    }
}
