/*
 * Holds the assets of an interstitial ad, each field marked with an AdAssetId number. isValid
 * accepts the ad when it has a video with a non-empty URL or an image list whose first entry has a
 * non-empty URL, so title, button, description and avatar are optional. Getters expose the assets
 * and toString prints all of them.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.AdAssetId;

public class InterstitialAdObject extends AdObject {
    // 广告素材标题
    @AdAssetId(id = 1)
    private AdAsset.Text title;
    // 行动按钮素材
    @AdAssetId(id = 3)
    private AdAsset.Button button;
    // 图片素材
    @AdAssetId(id = 4)
    private AdAsset.Images images;
    // 广告描述素材
    @AdAssetId(id = 8)
    private AdAsset.Text desc;
    /**
     * Video asset; a non-empty URL here alone is enough for isValid.
     */
    @AdAssetId(id = 6)
    private AdAsset.Video video;
    @AdAssetId(id = 22)
    private AdAsset.TimeCount timeCount;
    // 广告主头像
    @AdAssetId(id = 17)
    private AdAsset.Icon adAvatar;

    @Override
    public final boolean isValid() {
        boolean hasVideo = video != null && !TextUtils.isEmpty(video.getUrl());
        // Only the first image is checked: a list whose first URL is empty makes hasImage false
        // even if later images have URLs.
        boolean hasImage = images != null && images.getImages() != null && images.getImages().length > 0 && !TextUtils.isEmpty(images.getImages()[0].getUrl());
        return hasVideo || hasImage;
    }

    @Override
    public final String toString() {
        return "InterstitialAdObject(" +
                "title=" + this.title +
                ", button=" + this.button +
                ", images=" + this.images +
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

    public final AdAsset.Images getImages() {
        return images;
    }

    public final AdAsset.Text getTitle() {
        return title;
    }

    public final AdAsset.Video getVideo() {
        return video;
    }
}
