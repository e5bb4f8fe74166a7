/*
 * The process-wide Loader lives in Holder, which the JVM initializes on its first use. A load goes
 * from an ad request on the API host, to checking the ad and picking its video asset, to
 * downloading that video through AssetDownloader. Only then do the waiting callbacks receive a
 * VideoAdCache. The callbacks map is the shared state. A unit's entry exists from its first load
 * until a result arrives, and each completion path removes it before notifying.
 */
package com.fenreria.sdk.rewardedvideo;

import android.content.Context;
import android.webkit.URLUtil;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.ApiRequests;
import com.fenreria.sdk.AssetDownloader;
import com.fenreria.sdk.JsonResponseType;
import com.fenreria.sdk.RequestParams;
import com.fenreria.sdk.SingleCallback;
import com.fenreria.sdk.core.SdkRuntime;
import com.fenreria.sdk.core.videoad.VideoAdCache;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardedVideoManager {
    public final Loader loader = new Loader();

    public static class Holder {
        public static final RewardedVideoManager INSTANCE = new RewardedVideoManager();
    }

    public interface LoadCallback {
        void onLoaded(VideoAdCache ad);

        void onFailed(RewardAdError error);
    }

    /**
     * Loads rewarded video ads from the config's apiHost, one request per unit at a time: callbacks
     * for a unit already loading wait for the same result. An ad counts as loaded once its video is
     * in the asset cache. Runs on the main thread.
     */
    public static class Loader {
        /**
         * The lists are keyed by unit id. Iterating a copy-on-write list walks a snapshot, so
         * changes that callbacks make during notification do not disturb the loop.
         */
        public final HashMap<String, List<LoadCallback>> callbacks = new HashMap<>();

        public final void load(final Context context, final String unitId, LoadCallback callback) {
            List<LoadCallback> waiting = callbacks.get(unitId);
            if (waiting != null) {
                // A callback that is already waiting is not added again, so it hears the result
                // once.
                if (!waiting.contains(callback)) {
                    waiting.add(callback);
                }
                // A load for this unit is already running, so no second request is sent.
                return;
            }
            waiting = new CopyOnWriteArrayList<>();
            waiting.add(callback);
            callbacks.put(unitId, waiting);
            // The url is the config's apiHost followed by /api/ig/sdk/ad. config is dereferenced
            // here, so init must have finished.
            RequestParams params = new RequestParams(SdkRuntime.getInstance().config.getApiHost() + "/api/ig/sdk/ad");
            params.put(unitId, "wid");
            // A server failure reaches every waiting callback as a RewardAdError with the server's
            // code and message.
            ApiRequests.getRequest(params.url, params.toStringMap(), new JsonResponseType<>(AdvertData.class, "data"),
                    new SingleCallback<AdvertData>() {
                        @Override
                        public void onSuccess(AdvertData data) {
                            cacheVideo(context, unitId, data);
                        }

                        @Override
                        public void onFailure(int code, String message, String body) {
                            notifyFailed(unitId, new RewardAdError(code, message));
                        }
                    });
        }

        public final void cacheVideo(Context context, final String unitId, final AdvertData data) {
            // An invalid ad skips the asset lookup. That case, a missing video, or a video url
            // that is not http or https fails every waiting callback with AD_INVALID.
            final AdAsset.Video video = data.isValid() ? findVideo(data.adObject) : null;
            if (video == null || !URLUtil.isNetworkUrl(video.getUrl())) {
                notifyFailed(unitId, RewardAdError.AD_INVALID);
                return;
            }
            // The ad counts as loaded only once the video is in the asset cache. A failed download
            // fails every waiting callback with VIDEO_NOT_READY.
            AssetDownloader.getInstance().requestAsset(context, video.getUrl(), new AssetDownloader.DownloadListener() {
                @Override
                public void onFailure(String url) {
                    notifyFailed(unitId, RewardAdError.VIDEO_NOT_READY);
                }

                @Override
                public void onSuccess(String path) {
                    // Every waiting callback gets the same VideoAdCache, so they share one shown
                    // flag and one load time.
                    VideoAdCache ad = new VideoAdCache(data, video);
                    // The entry is removed before notifying, so a callback can start a fresh load
                    // for the same unit from inside onLoaded.
                    List<LoadCallback> waiting = callbacks.remove(unitId);
                    if (waiting != null) {
                        for (LoadCallback callback : waiting) {
                            callback.onLoaded(ad);
                        }
                    }
                }
            });
        }

        /**
         * The video asset (id 6) of a native ad, or null.
         */
        public static AdAsset.Video findVideo(AdObject adObject) {
            if (adObject == null || adObject.getAssets() == null) {
                return null;
            }
            for (AdAsset asset : adObject.getAssets()) {
                // Only the first asset with id 6 and non-null data counts. Its data is parsed with
                // the shared Gson instance into AdAsset.Video.
                if (asset.getId() == 6 && asset.getData() != null) {
                    return JsonResponseType.gson.fromJson(asset.getData(), AdAsset.Video.class);
                }
            }
            return null;
        }

        public final void notifyFailed(String unitId, RewardAdError error) {
            List<LoadCallback> waiting = callbacks.remove(unitId);
            if (waiting != null) {
                for (LoadCallback callback : waiting) {
                    callback.onFailed(error);
                }
            }
        }

        /**
         * A caller stops hearing about a pending load, but the request keeps running. The entry
         * stays even when its list empties, so a later load for the unit joins it.
         */
        public final void removeCallback(String unitId, LoadCallback callback) {
            List<LoadCallback> waiting = callbacks.get(unitId);
            if (waiting != null) {
                waiting.remove(callback);
            }
        }
    }
}
