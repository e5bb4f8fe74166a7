// Stand-in for AdMob's InterstitialAd (play-services-ads, not served by Maven Central). It shows no real ad and
// contacts no server: load reports an ad loaded; show counts one display and reports it shown and then dismissed at
// once, as if the user closed it, so the app's own flow goes on. Callbacks come on the main thread, posted as the SDK
// posts them.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private static int shownCount;

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    /** Test hook: how many times an AdMob interstitial was shown in this process. */
    public static synchronized int getShownCount() {
        return shownCount;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        synchronized (InterstitialAd.class) {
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
