package com.fenreria.sdk.core.videoad;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdConfig;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.core.SdkRuntime;

/**
 * A loaded video ad whose video file is in the asset cache.
 */
public class VideoAdCache {
    public final AdvertData advertData;
    public final AdAsset.Video video;
    public final long loadTime = System.currentTimeMillis();
    public boolean shown;

    public VideoAdCache(AdvertData advertData, AdAsset.Video video) {
        this.advertData = advertData;
        this.video = video;
    }

    /**
     * Invalid once shown, when the ad data is invalid, or after the config's ad_expire_time
     * (seconds, 0 for never).
     */
    public final boolean isValid() {
        if (shown || advertData == null || !advertData.isValid()) {
            return false;
        }
        AdConfig config = SdkRuntime.getInstance().config;
        int expireSeconds = config != null ? config.getAdExpireTime() : 0;
        return expireSeconds <= 0 || System.currentTimeMillis() - loadTime < expireSeconds * 1000L;
    }
}
