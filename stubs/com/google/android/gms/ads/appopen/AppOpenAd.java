// Stand-in for AdMob's AppOpenAd (play-services-ads, not served by Maven Central), for the app-open ad at start. It
// shows no real ad and contacts no server: load reports an ad loaded (or no ad, after a test's failNextLoad()); show
// counts one display and reports it shown and then dismissed at once, so the app's own flow goes on. Callbacks come on the main thread, posted as the SDK posts them.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    private static int shownCount;
    private static boolean failNextLoad;

    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd() {
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        boolean fail;
        synchronized (AppOpenAd.class) {
            fail = failNextLoad;
            failNextLoad = false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                loadCallback.onAdFailedToLoad(new LoadAdError());
            } else {
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    /** Test hook: the next load (only that one) finds no ad and reports the failure. */
    public static synchronized void failNextLoad() {
        failNextLoad = true;
    }

    /** Test hook: how many times an app-open ad was shown in this process. */
    public static synchronized int getShownCount() {
        return shownCount;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        synchronized (AppOpenAd.class) {
            shownCount++;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
