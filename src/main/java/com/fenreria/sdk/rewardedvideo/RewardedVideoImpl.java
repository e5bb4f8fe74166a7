/*
 * startLoad sets loading. It then either asks the shared loader of RewardedVideoManager for an ad,
 * or, before init, registers sdkListener so the load resumes later. Both load outcomes clear
 * loading, report a RewardVideoLoad event timed from loadStartTime and tell the listener. On
 * success, loadedAd keeps the ad. sdkListener continues only while loading is still true.
 */
package com.fenreria.sdk.rewardedvideo;

import com.fenreria.sdk.ReportEvent;
import com.fenreria.sdk.RewardVideoLoad;
import com.fenreria.sdk.RewardVideoShowEvent;
import com.fenreria.sdk.StatsManager;
import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.SdkRuntime;
import com.fenreria.sdk.core.videoad.VideoAdCache;
import com.fenreria.sdk.core.videoad.VideoAdSession;

/**
 * State of one RewardedVideoAd and its load path. A load asked for before the SDK is initialized
 * waits for init to finish.
 */
public class RewardedVideoImpl {
    public final AdUnit adUnit;
    public RewardedVideoListener listener;
    public long loadStartTime;
    public long showStartTime;
    public boolean loading;
    public VideoAdCache loadedAd;
    public VideoAdSession session;

    /**
     * Each ad has exactly one callback object, so the loader's contains check sees a repeated load
     * from the same ad and does not queue it twice.
     */
    public final RewardedVideoManager.LoadCallback videoAdCallback = new RewardedVideoManager.LoadCallback() {
        @Override
        public void onLoaded(VideoAdCache ad) {
            loading = false;
            loadedAd = ad;
            // Code 0, no message and true mark a successful load in the report.
            report(new RewardVideoLoad(adUnit.id, new RewardVideoLoad.LoadResult(0, System.currentTimeMillis() - loadStartTime, null, true)));
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onFailed(RewardAdError error) {
            notifyLoadFailed(error);
        }
    };

    public final FenreRiaSdk.InitListener sdkListener = new FenreRiaSdk.InitListener() {
        @Override
        public void onInitFinished(boolean success) {
            // Removes itself first, so each registration handles only one init result.
            FenreRiaSdk.getInstance().removeListener(this);
            // A load that is no longer pending is not resumed.
            if (!loading) {
                return;
            }
            if (!success) {
                notifyLoadFailed(RewardAdError.SDK_NOT_INITIALIZED);
            } else if (!SdkRuntime.getInstance().config.isUnitAvailable(adUnit.id)) {
                notifyLoadFailed(RewardAdError.UNIT_NOT_AVAILABLE);
            } else {
                requestAd();
            }
        }
    };

    public RewardedVideoImpl(String unitId) {
        this.adUnit = new AdUnit(unitId);
    }

    public final void startLoad() {
        loading = true;
        // Before init, the request is deferred until sdkListener hears the init result.
        if (!FenreRiaSdk.isInitialized()) {
            FenreRiaSdk.getInstance().addListener(sdkListener);
            return;
        }
        requestAd();
    }

    public final void requestAd() {
        // The shared loader merges this request with any request already running for the same unit
        // id.
        RewardedVideoManager.Holder.INSTANCE.loader.load(FenreRiaSdk.getInstance().getContext(), adUnit.id, videoAdCallback);
    }

    public final boolean isLoaded() {
        return loadedAd != null;
    }

    /**
     * Forgets the loaded ad and its session.
     */
    public final void reset() {
        // loading is left unchanged, so a pending load that finishes later still sets loadedAd
        // through videoAdCallback.
        loadedAd = null;
        session = null;
    }

    public final void notifyLoadFailed(RewardAdError error) {
        loading = false;
        // Reports the error's code and message with false, then tells the listener.
        report(new RewardVideoLoad(adUnit.id, new RewardVideoLoad.LoadResult(error.code, System.currentTimeMillis() - loadStartTime, error.message, false)));
        if (listener != null) {
            listener.onAdLoadFailed(error);
        }
    }

    public final void notifyShowFailed(RewardAdError error) {
        // Unlike a load failure, this leaves loading and loadedAd unchanged.
        report(new RewardVideoShowEvent(adUnit.id, new RewardVideoShowEvent.ShowResult(error.code, System.currentTimeMillis() - showStartTime, error.message, false)));
        if (listener != null) {
            listener.onAdShowFailed(error);
        }
    }

    /**
     * Wraps the single event in the array that StatsManager.upload takes.
     */
    public static void report(ReportEvent event) {
        StatsManager.upload(new ReportEvent[]{event});
    }

    public static class AdUnit {
        public final String id;

        public AdUnit(String id) {
            this.id = id;
        }
    }
}
