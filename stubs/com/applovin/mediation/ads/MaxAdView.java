// Stand-in for AppLovin MAX's MaxAdView (applovin-sdk, not served by Maven Central): a banner view that stays empty. It
// contacts no server: loadAd reports the banner loaded (and its revenue, 0) on the main thread, or a failed load while
// a test's failNextLoads(n) lasts; auto-refresh loads nothing more.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private static int failingLoads;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.ad = new StandInMaxAd(MaxAdFormat.BANNER, adUnitId);
        this.adUnitId = adUnitId;
    }

    /** Test hook: the next n banner loads (of any banner view) fail. */
    public static synchronized void failNextLoads(int n) {
        failingLoads = n;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        // no ad is requested, so no parameter changes anything
    }

    public void loadAd() {
        boolean fail;
        synchronized (MaxAdView.class) {
            fail = failingLoads > 0;
            if (fail) {
                failingLoads--;
            }
        }
        mainHandler.post(() -> {
            if (fail) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError() {
                    });
                }
                return;
            }
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    public void startAutoRefresh() {
        // an empty banner has nothing to refresh
    }
}
