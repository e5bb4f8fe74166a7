// Stand-in for AppLovin MAX's MaxInterstitialAd (applovin-sdk, not served by Maven Central). It shows no real ad and
// contacts no server: loadAd reports the ad loaded; showAd counts one display, reports it displayed (and its revenue,
// 0) and then hidden at once, as if the user closed it, so the app's own flow goes on. Callbacks come on the main
// thread, posted as the SDK posts them.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private static int shownCount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.ad = new StandInMaxAd(MaxAdFormat.INTERSTITIAL, adUnitId);
    }

    /** Test hook: how many times a MAX interstitial was shown in this process. */
    public static synchronized int getShownCount() {
        return shownCount;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        synchronized (MaxInterstitialAd.class) {
            shownCount++;
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }
}
