/*
 * Holds the assets of a rewarded video ad, each field filled from the asset whose id its
 * @AdAssetId names, which AdTypeAdapter reads at run time. Every field starts null and the getters
 * return it as it stands.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.core.annotation.AdAssetId;

public class RewardedVideo1AdObject extends AdObject {
    // 广告素材标题
    @AdAssetId(id = 1)
    private AdAsset.Text title;
    // 行动按钮素材
    @AdAssetId(id = 3)
    private AdAsset.Button button;

    // 广告描述素材
    @AdAssetId(id = 8)
    private AdAsset.Text desc;
    @AdAssetId(id = 6)
    private AdAsset.Video video;
    // 广告主头像
    @AdAssetId(id = 17)
    private AdAsset.Icon adAvatar;
    @AdAssetId(id = 22)
    private AdAsset.TimeCount timeCount;

    /**
     * Sets no field, so each asset is null until it is filled through its asset id.
     */
    public RewardedVideo1AdObject() {
    }

    @Override
    public final String toString() {
        // Names all six assets, with timeCount before adAvatar rather than in field order.
        return "RewardedVideo1AdObject(" +
                "title=" + this.title +
                ", button=" + this.button +
                ", desc=" + this.desc +
                ", video=" + this.video +
                ", timeCount=" + this.timeCount +
                ", adAvatar=" + this.adAvatar +
                ')';
    }

    public final AdAsset.Icon getAdAvatar() {
        return adAvatar;
    }

    public final AdAsset.Button getButton() {
        return button;
    }

    public final AdAsset.Text getDesc() {
        return desc;
    }

    public final AdAsset.TimeCount getTimeCount() {
        return timeCount;
    }

    public final AdAsset.Text getTitle() {
        return title;
    }

    public final AdAsset.Video getVideo() {
        return video;
    }
}
