/*
 * Holds the assets of a rewarded video ad, each field marked with the same AdAssetId number used
 * for that asset kind in InterstitialAdObject. Only the countdown and video have getters.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.core.annotation.AdAssetId;

public class RewardedVideoAdObject extends AdObject {

    @AdAssetId(id = 1)
    private AdAsset.Text title;

    @AdAssetId(id = 3)
    private AdAsset.Button button;

    @AdAssetId(id = 8)
    private AdAsset.Text desc;

    @AdAssetId(id = 6)
    private AdAsset.Video video;

    @AdAssetId(id = 22)
    private AdAsset.TimeCount timeCount;

    public final AdAsset.TimeCount getTimeCount() {
        return timeCount;
    }

    public final AdAsset.Video getVideo() {
        return video;
    }

    @Override
    public final String toString() {
        // The label printed is RewardedVideo1AdObject, not the class name.
        return "RewardedVideo1AdObject(title=" + this.title + ", button=" + this.button + ", desc=" + this.desc + ", video=" + this.video + ", timeCount=" + this.timeCount + ")";
    }
}
