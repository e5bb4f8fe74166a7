/*
 * Public entry point for one rewarded video ad unit. It forwards load, show and destroy to a
 * RewardedVideoImpl that holds the listener, the loading flag, the loaded cache and the playback
 * session. load rejects unavailable units and skips while a load is running. show checks SDK
 * state, the global showing flag and the load state, then puts the entry id into tracking and link
 * urls and fires the impression. It then starts RewardedVideoCacheActivity with the locally cached
 * video. destroy detaches the listener and loader callback and stops playback.
 */
package com.fenreria.sdk.rewardedvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.AssetFileCache;
import com.fenreria.sdk.ReportEvent;
import com.fenreria.sdk.RewardVideoPlayEvent;
import com.fenreria.sdk.RewardedVideo201AdObject;
import com.fenreria.sdk.RewardedVideo2AdObject;
import com.fenreria.sdk.RewardedVideo3AdObject;
import com.fenreria.sdk.RewardedVideo4AdObject;
import com.fenreria.sdk.RewardedVideo1AdObject;
import com.fenreria.sdk.RewardedVideoAdObject;
import com.fenreria.sdk.StatsManager;
import com.fenreria.sdk.core.ActivityTracker;
import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.EventTracker;
import com.fenreria.sdk.core.LogUtil;
import com.fenreria.sdk.core.SdkRuntime;
import com.fenreria.sdk.core.videoad.VideoAdCache;
import com.fenreria.sdk.core.videoad.VideoAdSession;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * A public facade. Every method works on delegate, which holds the state and the load path.
 */
public class RewardedVideoAd implements IRewardedVideo {

    /**
     * The reference of the current activity.
     */
    public static WeakReference<Activity> activityRef;
    /**
     * Each RewardedVideoAd builds its own impl from the unit id, so two ads for the same unit keep
     * separate listener, cache and session state.
     */
    public final RewardedVideoImpl delegate;

    public RewardedVideoAd(String unitId) {
        this.delegate = new RewardedVideoImpl(unitId);
    }

    @Override
    public final void setListener(RewardedVideoListener listener) {
        ((RewardedVideoImpl) delegate).listener = listener;
    }

    @Override
    public final void load() {
        RewardedVideoImpl impl = (RewardedVideoImpl) delegate;
        // Locking the impl stops concurrent load calls on this ad from interleaving the
        // availability check, the loading test and startLoad.
        synchronized (impl) {
            // Recorded before any check, so a rejected or skipped load still updates the start
            // time.
            impl.loadStartTime = System.currentTimeMillis();
            impl.hashCode();
            // The unit check applies only once a config exists, so loads go through before that.
            // An unavailable unit fails at once with UNIT_NOT_AVAILABLE.
            if (SdkRuntime.getInstance().config != null
                    && !SdkRuntime.getInstance().config.isUnitAvailable(impl.adUnit.id)) {
                RewardAdError error = RewardAdError.UNIT_NOT_AVAILABLE;
                LogUtil.log("RewardedVideoAd", "loadAd fail: " + error);
                impl.notifyLoadFailed(error);
            } else if (impl.loading) {
                LogUtil.log("RewardedVideoAd", "loadAd, is loading, skip.");
            } else {
                impl.startLoad();
            }
        }
    }

    @Override
    public final void show(String entry_id) {
        RewardedVideoImpl impl = (RewardedVideoImpl) delegate;
        // Set before validation, so failed show attempts also update the start time.
        impl.showStartTime = System.currentTimeMillis();
        RewardAdError error;
        // Checks run in order: SDK initialized, no ad marked showing, ad loaded, then cached ad
        // valid. The first one that fails picks the error passed to notifyShowFailed at the end.
        if (!FenreRiaSdk.isInitialized()) {
            error = RewardAdError.SDK_NOT_INITIALIZED;
        } else {
            boolean showing;
            // The showing flag is static on VideoAdSession and read under its lock, so no ad can
            // start while any other is marked showing.
            synchronized (VideoAdSession.lock) {
                showing = VideoAdSession.showing;
            }
            if (showing) {
                error = new RewardAdError(5009, "Ad is already showing.");
            } else if (!impl.isLoaded()) {
                error = new RewardAdError(5003, "Ad is not loaded.");
            } else {
                if (impl.loadedAd.isValid()) {
                    // substitute the entry id placeholder in the tracking and link urls
                    if (!TextUtils.isEmpty(entry_id)) {
                        VideoAdCache cached = impl.loadedAd;
                        if (cached != null) {
                            AdvertData cachedData = cached.advertData;
                            if (cachedData != null) {
                                AdvertData.Impression impression = cachedData.getImpression();
                                if (impression != null) {
                                    // The id is trimmed before use, so an entry id of " 42 " turns
                                    // each XB_ENTRY_ID into 42.
                                    String entryId = entry_id.trim();
                                    String impressionUrl = impression.getUrl();
                                    if (impressionUrl != null) {
                                        impression.setUrl(impressionUrl.replace("XB_ENTRY_ID", entryId));
                                    }
                                    AdvertData.ImpTracker[] trackers = cachedData.getImpTrackers();
                                    if (trackers != null) {
                                        for (AdvertData.ImpTracker tracker : trackers) {
                                            String[] urls = tracker.getUrls();
                                            if (urls != null) {
                                                // Tracker urls are rewritten element by element in
                                                // the array returned by getUrls, and null entries
                                                // are skipped.
                                                for (int i = 0; i < urls.length; i++) {
                                                    String url = urls[i];
                                                    if (url != null) {
                                                        urls[i] = url.replace("XB_ENTRY_ID", entryId);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    String[] trackUrls = cachedData.getClickTrackers();
                                    if (trackUrls != null) {
                                        for (int i = 0; i < trackUrls.length; i++) {
                                            String url = trackUrls[i];
                                            if (url != null) {
                                                trackUrls[i] = url.replace("XB_ENTRY_ID", entryId);
                                            }
                                        }
                                    }
                                    AdObject nativeAd = cachedData.adObject;
                                    // The native link is reached through getLink twice, once to
                                    // read its url and once to store the replaced url.
                                    if (nativeAd != null && nativeAd.getLink() != null) {
                                        String linkUrl = nativeAd.getLink().getUrl();
                                        if (linkUrl != null) {
                                            String replaced = linkUrl.replace("XB_ENTRY_ID", entryId);
                                            nativeAd.getLink().setUrl(replaced);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    AdvertData shownData = impl.loadedAd.advertData;
                    // The impression is tracked before the context and video-file checks, so it is
                    // sent even if the show fails later.
                    if (shownData.getImpression() != null && !TextUtils.isEmpty(shownData.getImpression().getUrl())) {
                        EventTracker.getInstance().track(new String[]{shownData.getImpression().getUrl()});
                    }
                    // Starts from the application context and switches to an Activity when one is
                    // found.
                    Context context = FenreRiaSdk.getInstance().getContext();
                    if (context == null) {
                        impl.notifyShowFailed(new RewardAdError(5003, "Sdk initialize error, context is null."));
                        return;
                    }
                    // activityRef is static and shared by all ads. If it is unset or collected,
                    // the activity tracker's current activity is tried next.
                    Reference ref = activityRef;
                    Context activity;
                    if (ref == null) {
                        activity = null;
                    } else {
                        activity = (Activity) ref.get();
                    }
                    if (activity == null) {
                        ActivityTracker tracker = FenreRiaSdk.getInstance().activityTracker;
                        if (tracker != null) {
                            Reference currentRef = tracker.currentActivity;
                            if (currentRef != null) {
                                activity = (Activity) currentRef.get();
                            } else {
                                activity = null;
                            }
                        }
                    }
                    if (activity != null) {
                        context = activity;
                    }
                    VideoAdCache loaded = impl.loadedAd;
                    AdvertData data = loaded.advertData;
                    // With no native ad object the method returns without launching anything and
                    // without a failure callback.
                    if (data.adObject != null) {
                        // VIDEO_NOT_READY is reported when the cache has no video or the video is
                        // not stored locally.
                        RewardAdError dataError = RewardAdError.VIDEO_NOT_READY;
                        AdAsset.Video video = loaded.video;
                        if (video != null) {
                            String videoUrl = video.getUrl();
                            String coverUrl = video.getCover();
                            AdObject adObject = data.adObject;
                            int timeCount;
                            // The countdown comes from whichever rewarded format class adObject
                            // is. Each branch uses 0 when no time count is set, and any other
                            // class also gets 0. Example: a time count with interval 5 sends
                            // extra.timecount = 5.
                            if (adObject instanceof RewardedVideo1AdObject) {
                                RewardedVideo1AdObject videoAdObject = (RewardedVideo1AdObject) adObject;
                                if (videoAdObject.getTimeCount() == null) {
                                    timeCount = 0;
                                } else {
                                    timeCount = videoAdObject.getTimeCount().getInterval();
                                }
                            } else if (adObject instanceof RewardedVideoAdObject) {
                                RewardedVideoAdObject videoAdObject2 = (RewardedVideoAdObject) adObject;
                                if (videoAdObject2.getTimeCount() == null) {
                                    timeCount = 0;
                                } else {
                                    timeCount = videoAdObject2.getTimeCount().getInterval();
                                }
                            } else if (adObject instanceof RewardedVideo2AdObject) {
                                RewardedVideo2AdObject video2AdObject = (RewardedVideo2AdObject) adObject;
                                if (video2AdObject.getTimeCount() == null) {
                                    timeCount = 0;
                                } else {
                                    timeCount = video2AdObject.getTimeCount().getInterval();
                                }
                            } else if (adObject instanceof RewardedVideo3AdObject) {
                                RewardedVideo3AdObject video3AdObject = (RewardedVideo3AdObject) adObject;
                                if (video3AdObject.getTimeCount() == null) {
                                    timeCount = 0;
                                } else {
                                    timeCount = video3AdObject.getTimeCount().getInterval();
                                }
                            } else if (adObject instanceof RewardedVideo4AdObject) {
                                RewardedVideo4AdObject video4AdObject = (RewardedVideo4AdObject) adObject;
                                if (video4AdObject.getTimeCount() == null) {
                                    timeCount = 0;
                                } else {
                                    timeCount = video4AdObject.getTimeCount().getInterval();
                                }
                            } else if (adObject instanceof RewardedVideo201AdObject) {
                                RewardedVideo201AdObject video201AdObject = (RewardedVideo201AdObject) adObject;
                                if (video201AdObject.getTimeCount() != null) {
                                    timeCount = video201AdObject.getTimeCount().getInterval();
                                } else {
                                    timeCount = 0;
                                }
                            } else {
                                timeCount = 0;
                            }
                            File file = AssetFileCache.getInstance(context).getFile(videoUrl);
                            if (file != null) {
                                String videoPath = Uri.fromFile(file).toString();
                                // forces RewardedVideoCacheActivity class initialization
                                int instanceCount = RewardedVideoCacheActivity.instanceCount;
                                Intent intent = new Intent(context, RewardedVideoCacheActivity.class);
                                intent.putExtra("extra.id", (String) null);
                                intent.putExtra("extra.from", (String) null);
                                intent.putExtra("extra.source", "sharp");
                                intent.putExtra("extra.video.url", videoUrl);
                                intent.putExtra("extra.video.path", videoPath);
                                intent.putExtra("extra.coverimg.url", coverUrl);
                                intent.putExtra("extra.timecount", timeCount);
                                intent.putExtra("extra.ad.data", data);
                                intent.putExtra("extra.unitid", impl.adUnit.id);
                                // Before launching, the cache is marked shown and the global flag
                                // is set so later show calls fail with 5009. Any previous session
                                // is stopped before a new one replaces it.
                                impl.loadedAd.shown = true;
                                VideoAdSession.setShowing(true);
                                VideoAdSession oldSession = impl.session;
                                if (oldSession != null) {
                                    oldSession.stop();
                                }
                                // The session gets the application context, so it does not keep
                                // the Activity alive.
                                impl.session = new VideoAdSession(context.getApplicationContext(), impl.loadedAd);
                                impl.session.start();
                                // A play event built from the ad's getCrid and getSid values is
                                // uploaded before the activity starts.
                                StatsManager.upload(new ReportEvent[]{new RewardVideoPlayEvent(data.getCrid(), data.getSid())});
                                // Needed because context may be the application context rather
                                // than an Activity, and starting an activity from a non-Activity
                                // context requires a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                        }
                        impl.notifyShowFailed(dataError);
                    }
                    return;
                }
                // Reached only when the ad is loaded but its cache fails isValid.
                error = RewardAdError.AD_INVALID;
            }
        }
        // Every early failure path reports through this call, except the returns inside the
        // valid-ad branch, which report or return on their own.
        impl.notifyShowFailed(error);
    }

    @Override
    public final void destroy() {
        RewardedVideoImpl impl = (RewardedVideoImpl) delegate;
        impl.hashCode();
        // Clears the listener and the loaded ad so this instance no longer reports events or holds
        // the cached ad data.
        impl.listener = null;
        impl.loadedAd = null;
        RewardedVideoManager manager = RewardedVideoManager.Holder.INSTANCE;
        // Removes this ad's videoAdCallback from the shared loader under its unit id.
        manager.loader.removeCallback(impl.adUnit.id, impl.videoAdCallback);
        VideoAdSession session = impl.session;
        // Stops any running playback session before the impl is reset.
        if (session != null) {
            session.stop();
        }
        impl.reset();
        FenreRiaSdk.getInstance().removeListener(impl.sdkListener);
        // Cleared last so a later load call is not skipped as already loading.
        impl.loading = false;
    }
}
