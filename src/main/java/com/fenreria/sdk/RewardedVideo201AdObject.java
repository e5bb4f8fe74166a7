/*
 * Ad object for one rewarded-video layout whose assets are bound by the numeric ids in the
 * AdAssetId annotations; isValid() accepts it only when both the video URL and the popup link are
 * non-empty.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.AdAssetId;

public class RewardedVideo201AdObject extends AdObject {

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
    @AdAssetId(id = 17)
    private AdAsset.Icon adAvatar;
    @AdAssetId(id = 29)
    private AdAsset.Link popupLink;

    @Override
    public final String toString() {
        return "RewardedVideo201AdObject(title=" + title + ", button=" + button + ", desc=" + desc + ", video=" + video + ", timeCount=" + timeCount + ", adAvatar=" + adAvatar + ", popupLink=" + popupLink + ")";
    }

    @Override
    public final boolean isValid() {
        // Title, button, description, countdown and avatar are not checked, so a valid object may
        // still return null from getTimeCount().
        if (video == null || TextUtils.isEmpty(video.getUrl())) {
            return false;
        }
        if (popupLink == null || TextUtils.isEmpty(popupLink.getLink())) {
            return false;
        }
        return true;
    }

    public final AdAsset.Link getPopupLink() {
        return this.popupLink;
    }

    public final AdAsset.TimeCount getTimeCount() {
        return this.timeCount;
    }

    public final AdAsset.Video getVideo() {
        return this.video;
    }
}
